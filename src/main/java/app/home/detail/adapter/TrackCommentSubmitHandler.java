/*
 * Posts comment text for one feed post. When invoked with the text, it sends the post's id and the
 * text through the adapter's HomeViewModel, and a new TrackCommentHandler receives the reply.
 */
package app.home.detail.adapter;

import com.zenvovan.model.RecommendModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// track comment submit handler
public final class TrackCommentSubmitHandler extends Lambda implements Function1 {
    public final TrackAdapter adapter;
    public final RecommendModel model;

    @Override
    public Object invoke(Object arg) {
        String text = (String) arg;
        Intrinsics.checkNotNullParameter(text, "text");
        // Each submission gets its own result handler bound to this model.
        adapter.presenter.comment(model.getId(), text, new TrackCommentHandler(model, adapter));
        return Unit.INSTANCE;
    }

    public TrackCommentSubmitHandler(TrackAdapter adapter, RecommendModel model) {
        super(1);
        this.adapter = adapter;
        this.model = model;
    }
}
