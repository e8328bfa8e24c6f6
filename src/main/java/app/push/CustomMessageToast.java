/*
 * Runnable that shows a push message's custom text as a long toast; PushMessageHandler posts it to
 * the main looper.
 */
package app.push;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.entity.UMessage;

public final class CustomMessageToast implements Runnable {
    public final Context context;
    public final UMessage message;

    public CustomMessageToast(Context context, UMessage message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        // A null message gives the toast null text instead of failing on the field access.
        Toast.makeText(context, message == null ? null : message.custom, Toast.LENGTH_LONG).show();
    }
}
