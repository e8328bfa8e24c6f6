/*
 * Umeng message handler that runs the default handling for custom messages and then shows each one
 * as a toast.
 */
package app.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public final class PushMessageHandler extends UmengMessageHandler {

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage message) {
        super.dealWithCustomMessage(context, message);

        // A toast needs a looper thread, so it is posted to the main looper instead of being shown
        // on the calling thread.
        new Handler(Looper.getMainLooper()).post(new CustomMessageToast(context, message));

    }

}
