/*
 * Singleton response callback with the same behaviour as IgnoreBaseResp. SexPickerListener passes
 * it when saving the sex, so the result is dropped after the null check.
 */
package app.mine;

import com.zenvovan.model.BaseResp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreBaseRespAlt extends Lambda implements Function1 {
    public static final IgnoreBaseRespAlt INSTANCE = new IgnoreBaseRespAlt();

    public IgnoreBaseRespAlt() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((BaseResp) obj, "it");
        return Unit.INSTANCE;
    }
}
