package app.publish;

import com.zenvovan.ui.publish.PublishActivity;

import g.i.a.a.a;

import h.p.c.h_2;

import java.util.List;

public final class PublishPermissionCallback implements a {
    public final PublishActivity activity;

    public PublishPermissionCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(boolean z, List list, List list2) {
        PublishActivity publishActivity = this.activity;
        h_2.e(publishActivity, "this$0");
        // The gallery opens only when z is true. Otherwise nothing happens, and both lists are
        // ignored.
        if (z) {
            PublishActivity.openGallery(publishActivity);
        }
    }
}
