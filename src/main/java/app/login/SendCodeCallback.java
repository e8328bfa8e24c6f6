/*
 * Handles the reply to a verification-code request. On success it shows a toast and makes the
 * sendCode view non-clickable. It then starts a 60-second SendCodeTimer on the activity, which
 * counts the label down and makes it clickable again when time runs out.
 */
package app.login;

import android.widget.TextView;

import com.zenvovan.R;
import com.zenvovan.model.BaseResp;
import com.zenvovan.ui.login.LoginActivity;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the send-code response; the countdown starts only when the response passes CommonUtils.isSuccess and
 * carries non-null data.
 */
public final class SendCodeCallback extends Lambda implements Function1 {
    public final LoginActivity activity;

    public SendCodeCallback(LoginActivity loginActivity) {
        super(1);
        this.activity = loginActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        LoginActivity loginActivity = this.activity;
        BaseResp baseResp = (BaseResp) obj;
        Intrinsics.checkNotNullParameter(baseResp, "it");
        if (CommonUtils.isSuccess(baseResp) && baseResp.getData() != null) {
            CommonUtils.showToast("验证码已发送");
            int mode = LoginActivity.mode;
            ((TextView) loginActivity.findViewById(R.id.sendCode)).setClickable(false);
            // The timer goes into the activity's countDownTimer field before start. 60000 ms with
            // the timer's 1000 ms interval gives about one label update per second for a minute.
            loginActivity.countDownTimer = new SendCodeTimer(loginActivity, 60000L);
            loginActivity.countDownTimer.start();
        }
        return Unit.INSTANCE;
    }
}
