// Stand-in for XPopup's InputConfirmPopupView (com.lxj.xpopup), which no registry serves: a confirm
// popup with an EditText; "确定" hands the entered text to the listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    /** The text the input starts with. */
    public CharSequence inputContent;
    public OnInputConfirmListener inputConfirmListener;
    private EditText input;

    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    @Override
    protected void addInput(LinearLayout box) {
        input = new EditText(getContext());
        input.setHint(hint);
        input.setText(inputContent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(16), 0, dp(16), 0);
        box.addView(input, params);
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(input.getText().toString());
        }
    }
}
