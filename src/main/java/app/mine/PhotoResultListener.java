/*
 * Receives the picture chosen in the image picker for PersonActivity. It shows loading, then
 * uploads the chosen media through PublishViewModel with AvatarUploadCallback as the response
 * handler. Cancelling the picker does nothing.
 */
package app.mine;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zenvovan.ui.mine.PersonActivity;

import app.viewmodel.PublishViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PhotoResultListener implements OnResultCallbackListener {
    public final PersonActivity activity;

    public PhotoResultListener(PersonActivity personActivity) {
        this.activity = personActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(List list) {
        if (list != null) {
            this.activity.showLoading();
            PublishViewModel publishViewModel = (PublishViewModel) this.activity.publishViewModel.getValue();
            // Only the first selected item is uploaded; a null list skips both the loading
            // indicator and the upload.
            LocalMedia media = (LocalMedia) list.get(0);
            Intrinsics.checkNotNull(media);
            publishViewModel.uploadImage(media, null, new AvatarUploadCallback(this.activity));
        }
    }
}
