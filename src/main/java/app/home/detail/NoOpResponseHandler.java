/*
 * A response callback that accepts a reply and ignores it, for requests whose outcome needs no
 * handling.
 */
package app.home.detail;

import com.zenvovan.model.BaseResp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpResponseHandler extends Lambda implements Function1 {
    /**
     * One shared instance is enough because the handler holds no state.
     */
    public static final NoOpResponseHandler INSTANCE = new NoOpResponseHandler();

    @Override
    public Object invoke(Object arg) {
        BaseResp it = (BaseResp) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    public NoOpResponseHandler() {
        super(1);
    }
}
