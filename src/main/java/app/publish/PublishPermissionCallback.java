package app.publish;

import com.zenvovan.ui.publish.PublishActivity;

import com.permissionx.guolindev.callback.RequestCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PublishPermissionCallback implements RequestCallback {
    public final PublishActivity activity;

    public PublishPermissionCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        PublishActivity publishActivity = this.activity;
        Intrinsics.checkNotNullParameter(publishActivity, "this$0");
        // The gallery opens only when allGranted is true. Otherwise nothing happens, and both lists
        // are ignored.
        if (allGranted) {
            PublishActivity.openGallery2(publishActivity);
        }
    }
}
