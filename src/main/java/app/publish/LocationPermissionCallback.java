/*
 * Handles the result of a location permission request made from PublishActivity. If all requested
 * permissions were granted, it opens ChooseLocationActivity for a result. Otherwise it shows a
 * toast asking the user to turn on location.
 */
package app.publish;

import android.content.Intent;

import com.zenvovan.ui.publish.PublishActivity;
import com.zenvovan.ui.publish.chooselocation.ChooseLocationActivity;

import common.util.CommonUtils;

import com.permissionx.guolindev.callback.RequestCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LocationPermissionCallback implements RequestCallback {
    public final PublishActivity activity;

    public LocationPermissionCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        PublishActivity publishActivity = this.activity;
        Intrinsics.checkNotNullParameter(publishActivity, "this$0");
        // A partial grant counts as a refusal, and the granted and denied lists are not read.
        if (allGranted) {
            publishActivity.startActivityForResult(new Intent(publishActivity, ChooseLocationActivity.class), 100);
        } else {
            CommonUtils.showToast("请开启定位权限");
        }
    }
}
