// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup), which no registry serves: title, message and
// the buttons "取消" / "确定" (or the given texts); each button runs its listener and closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    public CharSequence title;
    public CharSequence content;
    /** The input's hint (InputConfirmPopupView). */
    public CharSequence hint;
    public CharSequence cancelText;
    public CharSequence confirmText;
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;
    public boolean isHideCancel;

    /** bindLayoutId: the views are built in code, so it is not read. */
    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
    }

    @Override
    protected void initContent() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackground(rounded(Color.WHITE));
        if (!TextUtils.isEmpty(title)) {
            box.addView(text(title, 18, Color.BLACK));
        }
        if (!TextUtils.isEmpty(content)) {
            box.addView(text(content, 15, Color.DKGRAY));
        }
        addInput(box);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        if (!isHideCancel) {
            TextView cancel = text(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, 15, Color.GRAY);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
            buttons.addView(cancel);
        }
        TextView confirm = text(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, 15, 0xFF1E88E5);
        confirm.setOnClickListener(v -> {
            onConfirmClick();
            dismiss();
        });
        buttons.addView(confirm);
        box.addView(buttons);
        addView(box);
    }

    /** Adds the views between the message and the buttons. */
    protected void addInput(LinearLayout box) {
    }

    protected void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
