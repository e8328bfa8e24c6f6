/*
 * Handles the server reply to a comment posted on the detail screen. A successful reply shows a
 * toast and has the activity reload its comments; any other reply is ignored.
 */
package app.home.detail;

import com.zenvovan.model.BaseResp;
import com.zenvovan.ui.home.DynamicDetailActivity;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// comment result handler
public final class CommentResultHandler extends Lambda implements Function1 {
    public final DynamicDetailActivity activity;

    @Override
    public Object invoke(Object arg) {
        BaseResp it = (BaseResp) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        if (CommonUtils.isSuccess(it)) {
            CommonUtils.showToast("评论成功");
            // Reloading is what makes the new comment appear, since this handler never inserts it
            // into a list itself.
            activity.loadComments(1);
        }

        return Unit.INSTANCE;
    }

    public CommentResultHandler(DynamicDetailActivity activity) {
        super(1);
        this.activity = activity;
    }
}
