/*
 * Bottom popup with a text field and a send button that hands the entered text to a callback
 * supplied by the caller. onCreate focuses the field and attaches SendClickListener to the send
 * button. On a click, the listener either shows a toast for empty input, or calls the callback
 * with the text and then dismisses the popup.
 */
package com.zenvovan.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import com.zenvovan.R;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InputDialog extends BottomPopupView {
    /**
     * Receives the text on each accepted send and runs before the popup is dismissed.
     */
    public final Function1<String, Unit> callback;

    @Override
    public int getImplLayoutId() {
        return R.layout.base_input_dialog;
    }

    public final Function1<String, Unit> getCallback() {
        return this.callback;
    }

    public InputDialog(Context context, Function1<? super String, Unit> callback) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The wildcard type is narrowed by an unchecked cast; the listener only ever passes the
        // field's text as a String.
        this.callback = (Function1<String, Unit>) callback;
    }

    /**
     * Focus is requested on the text field while the popup is created, before the send button is
     * wired up.
     */
    @Override
    public void onCreate() {
        ((EditText) findViewById(R.id.edtContent)).setFocusable(true);
        ((EditText) findViewById(R.id.edtContent)).setFocusableInTouchMode(true);
        ((EditText) findViewById(R.id.edtContent)).requestFocus();
        TextView textView = (TextView) findViewById(R.id.sendTv);
        Intrinsics.checkNotNullExpressionValue(textView, "sendTv");
        CommonUtils.setOnClick(textView, new SendClickListener(this));
    }

    // Passes non-empty input to the callback and closes the popup
    static final class SendClickListener extends Lambda implements Function1 {
        final InputDialog inputDialog;

        SendClickListener(InputDialog inputDialog) {
            super(1);
            this.inputDialog = inputDialog;
        }

        @Override
        public final Object invoke(Object obj) {
            Intrinsics.checkNotNullParameter((View) obj, "it");
            FrameLayout layout = this.inputDialog;
            // TextUtils.isEmpty checks only for zero length, so text made only of spaces is
            // accepted and passed on.
            if (TextUtils.isEmpty(((EditText) layout.findViewById(R.id.edtContent)).getText().toString())) {
                CommonUtils.showToast("请输入内容");
            } else {
                this.inputDialog.getCallback().invoke(((EditText) this.inputDialog.findViewById(R.id.edtContent)).getText().toString());
                // Dismissal comes after the callback, so the callback runs while the popup is
                // still showing.
                this.inputDialog.dialog.dismiss();
            }
            return Unit.INSTANCE;
        }
    }
}
