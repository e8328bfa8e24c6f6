/*
 * Countdown for the sendCode view. Each second it writes the remaining whole seconds followed by
 * "s"; on finish it makes the view clickable again and resets its text.
 */
package app.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zenvovan.R;
import com.zenvovan.ui.login.LoginActivity;

public final class SendCodeTimer extends CountDownTimer {
    public final LoginActivity activity;

    public SendCodeTimer(LoginActivity loginActivity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = loginActivity;
    }

    @Override
    public final void onFinish() {
        LoginActivity loginActivity = this.activity;
        ((TextView) loginActivity.findViewById(R.id.sendCode)).setClickable(true);
        ((TextView) loginActivity.findViewById(R.id.sendCode)).setText("发送");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, e.g. 42750 ms left becomes 42 and shows as "42s".
        LoginActivity loginActivity = this.activity;
        ((TextView)loginActivity.findViewById(R.id.sendCode)).setText(millisUntilFinished / 1000 + "s");
    }
}
