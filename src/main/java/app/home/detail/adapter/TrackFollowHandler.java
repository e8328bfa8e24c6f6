/*
 * Handles the reply to a follow request from the feed. On success it marks the post's user as
 * followed and rebinds every row, and TrackAdapter then hides the follow button because isFollow
 * is true.
 */
package app.home.detail.adapter;

import com.zenvovan.model.BaseResp;
import com.zenvovan.model.RecommendModel;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// track follow handler
public final class TrackFollowHandler extends Lambda implements Function1 {
    public final RecommendModel model;
    public final TrackAdapter adapter;

    @Override
    public Object invoke(Object arg) {
        BaseResp it = (BaseResp) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        // A failed reply leaves the model and the button unchanged.
        if (CommonUtils.isSuccess(it)) {
            model.getUser().setFollow(true);
            adapter.getAdapter().notifyDataSetChanged();
        }

        return Unit.INSTANCE;
    }

    public TrackFollowHandler(RecommendModel model, TrackAdapter adapter) {
        super(1);
        this.model = model;
        this.adapter = adapter;
    }
}
