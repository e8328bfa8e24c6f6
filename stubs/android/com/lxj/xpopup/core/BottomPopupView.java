// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup), which no registry serves: a popup at the
// bottom of the screen whose content is the subclass's layout.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;

/**
 * Has no swipe-down to close, unlike the library's bottom popup.
 */
public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        gravity = Gravity.BOTTOM;
        setBackgroundColor(Color.WHITE);
    }

    protected abstract int getImplLayoutId();

    @Override
    protected void initContent() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
    }
}
