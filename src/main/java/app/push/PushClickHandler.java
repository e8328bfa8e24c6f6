/*
 * Umeng notification click handler in which app launch, activity and URL actions keep the base
 * behaviour. Custom actions instead show the message's custom payload as a long toast.
 */
package app.push;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送点击事件处理
 */
public final class PushClickHandler extends UmengNotificationClickHandler {

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // msg is dereferenced directly here, so it must not be null.
        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
    }
}
