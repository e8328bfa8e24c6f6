// Stand-in for XPopup's BottomListPopupView (com.lxj.xpopup), which no registry serves: the list popup
// at the bottom of the screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

public class BottomListPopupView extends ListPopupView {
    /** bindLayoutId, bindItemLayoutId: the views are built in code, so they are not read. */
    public BottomListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        gravity = Gravity.BOTTOM;
    }
}
