/*
 * Handles the reply to a comment posted from the feed. On success it shows a toast, raises the
 * model's comment count by one (7 becomes 8), and has the owning adapter rebind so the row shows
 * the new count.
 */
package app.home.detail.adapter;

import com.zenvovan.model.BaseResp;
import com.zenvovan.model.RecommendModel;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// track comment handler
public final class TrackCommentHandler extends Lambda implements Function1 {
    public final RecommendModel model;
    public final TrackAdapter adapter;

    @Override
    public Object invoke(Object arg) {
        BaseResp it = (BaseResp) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        if (CommonUtils.isSuccess(it)) {
            CommonUtils.showToast("评论成功");
            model.setComment(model.getComment() + 1);
            adapter.getAdapter().notifyDataSetChanged();
        }

        return Unit.INSTANCE;
    }

    public TrackCommentHandler(RecommendModel model, TrackAdapter adapter) {
        super(1);
        this.model = model;
        this.adapter = adapter;
    }
}
