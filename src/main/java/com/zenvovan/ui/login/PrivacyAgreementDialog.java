/*
 * Asks for consent to the agreement and policy on a first start; each of the two titles in the
 * message is a clickable link. Agreeing stores AGREED in MMKV, which LoginActivity checks before
 * it shows this dialog again. Disagreeing finishes the hosting activity.
 */
package com.zenvovan.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.login.PrivacyPolicySpan;
import app.login.UserAgreementSpan;

import com.tencent.mmkv.MMKV;
import com.zenvovan.R;

/**
 * Asked on a first start: the user agreement and privacy policy, each a link. Agreeing is
 * remembered; disagreeing closes the app.
 */
public final class PrivacyAgreementDialog extends DialogFragment {
    /**
     * Any non-empty value counts as agreed in LoginActivity; the positive button stores "1".
     */
    public static final String AGREED = "privacy_agreed";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back and taps outside cannot close the dialog, so one of the two buttons must be chosen.
        setCancelable(false);
        // Only the two bracketed titles carry spans, and the exclusive flags keep the text
        // appended after them out of each link.
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用足迹！我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读")
                .append("《用户协议》", new UserAgreementSpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append("和")
                .append("《隐私政策》", new PrivacyPolicySpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append("，点击“同意”即表示您已阅读并同意全部条款。");
        TextView message = new TextView(requireContext());
        // 20 dp in pixels: at density 3 that is 60 px on the sides and 30 px on top.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding / 2, padding, 0);
        message.setText(text);
        // Without LinkMovementMethod, the clickable spans would not receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.base_warm_tip)
                .setView(message)
                .setPositiveButton("同意", (dialog, which) -> MMKV.defaultMMKV().encode(AGREED, "1"))
                .setNegativeButton("不同意", (dialog, which) -> requireActivity().finish())
                .create();
    }
}
