package app.publish;

import com.zenvovan.model.BaseResp;
import com.zenvovan.model.UploadModel;
import com.zenvovan.ui.publish.PublishActivity;

import e.u.c0;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;
import h.p.c.i_2;

/**
 * Uploads run one at a time from the head of selectedMedia. Each success removes index 0 and
 * appends the id and a comma to imageUrls; ids 7 then 9 give "7,9,". It then uploads the next
 * item, or publishes once the list is empty.
 */
public final class UploadResultAction extends i_2 implements l<BaseResp, k_2> {
    public final PublishActivity activity;

    public UploadResultAction(PublishActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public k_2 invoke(BaseResp baseResp) {
        BaseResp baseResp2 = baseResp;
        h_2.e(baseResp2, "it");
        if (c0.j(baseResp2)) {
            UploadModel uploadModel = (UploadModel) baseResp2.getData();
            // A success with null data stops the chain: neither the next upload nor publish runs.
            if (uploadModel != null) {
                PublishActivity publishActivity = activity;
                publishActivity.selectedMedia.remove(0);
                publishActivity.photoAdapter.d(publishActivity.selectedMedia);
                publishActivity.photoAdapter.notifyDataSetChanged();
                publishActivity.imageUrls = publishActivity.imageUrls + uploadModel.getId() + ",";
                if (publishActivity.selectedMedia.size() > 0) {
                    publishActivity.uploadImage();
                } else {
                    publishActivity.publish();
                }
            }
        } else {
            // On failure the head item stays in selectedMedia.
            this.activity.onUploadFailed();
        }
        return k_2.a;
    }
}
