/*
 * Adapts XPopup's parameterless confirm callback to PersonActivity's static handleConfirm, passing
 * the activity given at construction.
 */
package app.mine;

import com.zenvovan.ui.mine.PersonActivity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards the confirm callback to PersonActivity.handleConfirm for the held activity.
 */
public final class ProfileRefreshListener implements OnConfirmListener {
    public final PersonActivity activity;

    public ProfileRefreshListener(PersonActivity personActivity) {
        this.activity = personActivity;
    }

    @Override
    public final void onConfirm() {
        PersonActivity personActivity = this.activity;
        // Throws if the listener was built with a null activity, before handleConfirm is reached.
        Intrinsics.checkNotNullParameter(personActivity, "this$0");
        PersonActivity.handleConfirm(personActivity);
    }
}
