// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup), which no registry serves: a spinner with a
// title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    private CharSequence title;
    private TextView titleView;

    /** bindLayoutId: the views are built in code, so it is not read. */
    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    @Override
    protected void initContent() {
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(dp(16), dp(8), 0, dp(8));
        box.setBackground(rounded(0xCC000000));
        box.addView(new ProgressBar(getContext()));
        titleView = text(title, 15, Color.WHITE);
        box.addView(titleView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
