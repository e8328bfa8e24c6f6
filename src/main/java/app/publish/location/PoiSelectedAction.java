/*
 * Select callback for ChooseLocationActivity. It copies the chosen place's name, location and
 * address into the activity's own poiInfo. It then returns that object as the "data" extra with
 * RESULT_OK and closes the activity.
 */
package app.publish.location;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zenvovan.ui.publish.chooselocation.ChooseLocationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PoiSelectedAction extends Lambda<Unit> implements Function1<PoiInfo, Unit> {
    public final ChooseLocationActivity activity;

    public PoiSelectedAction(ChooseLocationActivity chooseLocationActivity) {
        super(1);
        this.activity = chooseLocationActivity;
    }

    @Override
    public Unit invoke(PoiInfo poiInfo) {
        Intrinsics.checkNotNullParameter(poiInfo, "it");
        PoiInfo poiInfo3 = this.activity.poiInfo;
        // The activity's poiInfo must already be set; if it is null, Kotlin's
        // uninitialized-property exception is thrown instead.
        if (poiInfo3 != null) {
            // Only three fields are copied into the existing object, so its other fields keep
            // their values.
            poiInfo3.name = poiInfo.name;
            poiInfo3.location = poiInfo.location;
            poiInfo3.address = poiInfo.address;
            Intent intent = new Intent();
            PoiInfo poiInfo4 = this.activity.poiInfo;
            if (poiInfo4 != null) {
                intent.putExtra("data", poiInfo4);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("poiInfo");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("poiInfo");
        throw null;
    }
}
