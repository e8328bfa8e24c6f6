/*
 * Completion callback for the profile update sent by AvatarUploadCallback. Whether the update
 * succeeds or fails, it dismisses PersonActivity's loading indicator, which stays shown through
 * both the upload and the update.
 */
package app.mine;

import com.zenvovan.model.BaseResp;
import com.zenvovan.ui.mine.PersonActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileUpdateHandler extends Lambda implements Function1 {
    public final PersonActivity activity;
    public ProfileUpdateHandler(PersonActivity personActivity) {
        super(1);
        this.activity = personActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((BaseResp) obj, "it");
        this.activity.dismissLoading();
        return Unit.INSTANCE;
    }
}
