/*
 * Singleton response callback that only rejects a null BaseResp and returns Unit. PersonRef passes
 * it when saving a nickname, so that update's result is not acted on.
 */
package app.mine;

import com.zenvovan.model.BaseResp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreBaseResp extends Lambda implements Function1 {
    public static final IgnoreBaseResp INSTANCE = new IgnoreBaseResp();

    public IgnoreBaseResp() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((BaseResp) obj, "it");
        return Unit.INSTANCE;
    }
}
