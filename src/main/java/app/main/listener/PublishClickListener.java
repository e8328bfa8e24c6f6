/*
 * A click callback for the main screen that starts PublishActivity from the held MainActivity; the
 * clicked view is only null-checked.
 */
package app.main.listener;

import android.content.Intent;
import android.view.View;

import com.zenvovan.ui.MainActivity;
import com.zenvovan.ui.publish.PublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// publish click listener
public final class PublishClickListener extends Lambda implements Function1 {
    public final MainActivity activity;

    @Override
    public Object invoke(Object arg) {
        View it = (View) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        // The main activity serves as the Intent's context, so the publish screen opens as a new
        // activity over it.
        this.activity.startActivity(new Intent(activity, PublishActivity.class));
        return Unit.INSTANCE;
    }

    public PublishClickListener(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
