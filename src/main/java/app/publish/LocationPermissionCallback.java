package app.publish;

import android.content.Intent;

import com.zenvovan.ui.publish.PublishActivity;
import com.zenvovan.ui.publish.chooselocation.ChooseLocationActivity;

import e.u.c0;

import g.i.a.a.a;

import h.p.c.h_2;

import java.util.List;

public final class LocationPermissionCallback implements a {
    public final PublishActivity activity;

    public LocationPermissionCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(boolean z, List list, List list2) {
        PublishActivity publishActivity = this.activity;
        h_2.e(publishActivity, "this$0");
        if (z) {
            // The picked location comes back to PublishActivity under request code 100, so its
            // result handling must use the same value.
            publishActivity.startActivityForResult(new Intent(publishActivity, ChooseLocationActivity.class), 100);
        } else {
            // On denial the location screen is not opened; only this message is passed on.
            c0.M0("请开启定位权限");
        }
    }
}
