/*
 * Sends comment text typed on the detail screen. When invoked with the text, it posts a comment
 * for the held model's id through the activity's view model, and a new CommentResultHandler
 * receives the reply.
 */
package app.home.detail;

import com.zenvovan.model.RecommendModel;
import com.zenvovan.ui.home.DynamicDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// comment submit handler
public final class CommentSubmitHandler extends Lambda implements Function1 {
    public final DynamicDetailActivity activity;
    public final RecommendModel model;

    @Override
    public Object invoke(Object arg) {
        String text = (String) arg;
        Intrinsics.checkNotNullParameter(text, "text");
        // A fresh result handler is built for each submission, so each reply is tied to the
        // activity that sent it.
        DynamicDetailActivity.getViewModel(this.activity).comment(model.getId(), text, new CommentResultHandler(activity));
        return Unit.INSTANCE;
    }

    public CommentSubmitHandler(DynamicDetailActivity activity, RecommendModel model) {
        super(1);
        this.activity = activity;
        this.model = model;
    }
}
