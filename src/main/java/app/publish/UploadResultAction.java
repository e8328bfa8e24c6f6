/*
 * Handles one image upload response in PublishActivity's one-at-a-time upload loop. On success it
 * removes the first pending media and refreshes the photo list. It then appends the returned id
 * and a comma to imageUrls, and uploads the next image or publishes when none are left. A failed
 * response goes to onUploadFailed.
 */
package app.publish;

import com.zenvovan.model.BaseResp;
import com.zenvovan.model.UploadModel;
import com.zenvovan.ui.publish.PublishActivity;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UploadResultAction extends Lambda<Unit> implements Function1<BaseResp, Unit> {
    public final PublishActivity activity;

    public UploadResultAction(PublishActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(BaseResp baseResp) {
        Intrinsics.checkNotNullParameter(baseResp, "it");
        if (CommonUtils.isSuccess(baseResp)) {
            UploadModel uploadModel = (UploadModel) baseResp.getData();
            // A success that carries no data does nothing more, so the loop stops without
            // uploading or publishing.
            if (uploadModel != null) {
                PublishActivity publishActivity = activity;
                publishActivity.selectedMedia.remove(0);
                publishActivity.photoAdapter.setItems(publishActivity.selectedMedia);
                publishActivity.photoAdapter.notifyDataSetChanged();
                // Starting from an empty string, ids 7 and then 9 give "7,9,", which ends with a
                // comma.
                publishActivity.imageUrls = publishActivity.imageUrls + uploadModel.getId() + ",";
                if (publishActivity.selectedMedia.size() > 0) {
                    publishActivity.uploadImage();
                } else {
                    publishActivity.publish();
                }
            }
        } else {
            this.activity.onUploadFailed();
        }
        return Unit.INSTANCE;
    }
}
