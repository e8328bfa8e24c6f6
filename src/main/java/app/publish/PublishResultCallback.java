/*
 * Receives the photos picked in the picture selector for PublishActivity. Each non-null item is
 * appended to the activity's selectedMedia, and the photo adapter is then given that list and
 * redrawn. Cancelling does nothing.
 */
package app.publish;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zenvovan.ui.publish.PublishActivity;

import java.util.List;

public final class PublishResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final PublishActivity activity;

    public PublishResultCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(List<LocalMedia> list) {
        // A null result leaves both the list and the adapter untouched. New picks add to the
        // earlier ones, and no duplicate check is made.
        if (list != null) {
            for (LocalMedia localMedia : list) {
                if (localMedia != null) {
                    this.activity.selectedMedia.add(localMedia);
                }
            }
            PublishActivity publishActivity = this.activity;
            publishActivity.photoAdapter.setItems(publishActivity.selectedMedia);
            this.activity.photoAdapter.notifyDataSetChanged();
        }
    }
}
