package app.mine;

import com.zenvovan.ui.mine.PersonActivity;

import g.g.b.f.c_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards the c_2 callback to PersonActivity.handleConfirm for the held activity.
 */
public final class ProfileRefreshListener implements c_2 {
    public final PersonActivity activity;

    public ProfileRefreshListener(PersonActivity personActivity) {
        this.activity = personActivity;
    }

    @Override
    public final void a() {
        PersonActivity personActivity = this.activity;
        Intrinsics.checkNotNullParameter(personActivity, "this$0");
        PersonActivity.handleConfirm(personActivity);
    }
}
