/*
 * Turns a click on a post row into follow, like, comment or open-detail, as a one-argument Kotlin
 * function that receives the clicked view. The two stored objects are the row's adapter and post,
 * in an order that depends on the action. Requests go through the adapter's presenter, and the
 * results come back to handlers that are given the same post and adapter.
 */
package app.home.detail.adapter;

import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.core.PopupInfo;
import com.zenvovan.model.RecommendModel;
import com.zenvovan.ui.home.DynamicDetailActivity;
import com.zenvovan.ui.home.InputDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The click actions of a post row (TrackAdapter): 0 follows the author, 1 likes the post, 2 asks for
 * a comment, 3 opens the post's detail. Action 1 is given (model, adapter), the others (adapter, model).
 */
public final class ClickAction extends Lambda implements Function1 {
    /**
     * Any value other than 0, 1 and 2 falls to the last branch and opens the detail screen.
     */
    public final int action;
    public final Object first;
    public final Object second;

    public ClickAction(int action, Object first, Object second) {
        // 1 is the arity that Kotlin's Lambda records for a one-argument function.
        super(1);
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object arg) {
        Intrinsics.checkNotNullParameter((View) arg, "it");
        // Both casts depend on the action, so a pair stored in the other order fails with a
        // ClassCastException here.
        TrackAdapter adapter = (TrackAdapter) (action == 1 ? second : first);
        RecommendModel model = (RecommendModel) (action == 1 ? first : second);
        if (action == 0) {
            adapter.presenter.follow(model.getUser().getId(), new TrackFollowHandler(model, adapter));
        } else if (action == 1) {
            adapter.presenter.like(model.getId(), new TrackLikeHandler(model, adapter));
        } else if (action == 2) {
            InputDialog dialog = new InputDialog(adapter.activity, new TrackCommentSubmitHandler(adapter, model));
            dialog.popupInfo = new PopupInfo();
            dialog.show();
        } else {
            adapter.activity.startActivity(new Intent(adapter.activity, DynamicDetailActivity.class).putExtra("model", model));
        }
        return Unit.INSTANCE;
    }
}
