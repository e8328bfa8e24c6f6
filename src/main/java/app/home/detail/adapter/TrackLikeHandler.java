/*
 * Toggles a post's like state after the server confirms it, adjusting the count and then redrawing
 * the rows.
 */
package app.home.detail.adapter;

import com.zenvovan.model.BaseResp;
import com.zenvovan.model.RecommendModel;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// track like handler
public final class TrackLikeHandler extends Lambda implements Function1 {
    public final RecommendModel model;
    public final TrackAdapter adapter;

    @Override
    public Object invoke(Object arg) {
        BaseResp it = (BaseResp) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        if (CommonUtils.isSuccess(it)) {
            // The count must change before the flag flips, because the sign comes from the old
            // flag. A like count of 5 with is_like false becomes 6 and true; a liked count of 6
            // becomes 5 and false.
            model.setLike(model.getLike() + (model.is_like() ? -1 : 1));
            this.model.set_like(!this.model.is_like());
            adapter.getAdapter().notifyDataSetChanged();
        }

        return Unit.INSTANCE;
    }

    public TrackLikeHandler(RecommendModel model, TrackAdapter adapter) {
        super(1);
        this.model = model;
        this.adapter = adapter;
    }
}
