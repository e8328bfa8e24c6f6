/*
 * Reacts to the reply of a follow request on the detail screen. On success it hides the follow
 * button, found by id in the activity, and shows a toast; an unsuccessful reply changes nothing.
 */
package app.home.detail;

import android.view.View;

import com.zenvovan.R;
import com.zenvovan.model.BaseResp;
import com.zenvovan.ui.home.DynamicDetailActivity;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FollowResultHandler extends Lambda implements Function1 {
    public final DynamicDetailActivity activity;

    @Override
    public Object invoke(Object arg) {
        BaseResp it = (BaseResp) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        if (CommonUtils.isSuccess(it)) {
            // The view is looked up on every success, so the activity's layout must contain
            // followTv or this call fails on a null view.
            this.activity.findViewById(R.id.followTv).setVisibility(View.GONE);
            CommonUtils.showToast("已关注");
        }

        return Unit.INSTANCE;
    }

    public FollowResultHandler(DynamicDetailActivity activity) {
        super(1);
        this.activity = activity;
    }
}
