// Stand-in for XPopup's BasePopupView (com.lxj.xpopup), which no registry serves: the popup is this
// FrameLayout, shown as the content of a plain android Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    /** The dialog showing this popup; made by the first show(). */
    public Dialog dialog;
    /** Where the dialog window sits; bottom popups span the screen width, centred ones 4/5 of it. */
    protected int gravity = Gravity.CENTER;
    /** The dialog's theme; 0 is the context's dialog theme, others are used as they are (full screen). */
    protected int themeResId;

    public BasePopupView(Context context) {
        super(context);
    }

    /**
     * Shows without animation and returns nothing, while the library's show animates the popup in
     * and returns it for chaining.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(getContext(), themeResId);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            initContent();
            dialog.setContentView(this);
            if (themeResId == 0) {
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(gravity);
                int width = getResources().getDisplayMetrics().widthPixels;
                window.setLayout(gravity == Gravity.BOTTOM ? width : width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            onCreate();
        }
        dialog.setCancelable(popupInfo == null || popupInfo.isDismissOnBackPressed == null || popupInfo.isDismissOnBackPressed);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Builds the popup's views into itself; runs once, before onCreate. */
    protected void initContent() {
    }

    /** Runs once, when the popup's content exists. */
    protected void onCreate() {
    }

    protected int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A padded text row. */
    protected TextView text(CharSequence text, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    protected GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }
}
