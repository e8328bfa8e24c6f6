/*
 * Clickable span for the user-agreement link in PrivacyAgreementDialog. A tap opens
 * AppUrls.agreementUrl in WebActivity from the dialog's activity, and the link is drawn in link
 * style but without an underline.
 */
package app.login;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.config.AppUrls;
import com.zenvovan.ui.login.PrivacyAgreementDialog;
import com.zenvovan.util.WebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UserAgreementSpan extends ClickableSpan {
    public final PrivacyAgreementDialog dialog;

    public UserAgreementSpan(PrivacyAgreementDialog privacyAgreementDialog) {
        this.dialog = privacyAgreementDialog;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        Activity activity = this.dialog.getActivity();
        AppUrls appUrls = AppUrls.instance;
        WebActivity.start(activity, AppUrls.agreementUrl);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        // The superclass call sets the link colour and underlining, so the underline is cleared
        // only after it runs.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
