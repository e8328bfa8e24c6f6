package app.publish.location;

import android.content.Intent;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zenvovan.ui.publish.chooselocation.ChooseLocationActivity;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;
import h.p.c.i_2;

public final class PoiSelectedAction extends i_2 implements l<PoiInfo, k_2> {
    public final ChooseLocationActivity activity;

    public PoiSelectedAction(ChooseLocationActivity chooseLocationActivity) {
        super(1);
        this.activity = chooseLocationActivity;
    }

    @Override
    public k_2 invoke(PoiInfo poiInfo) {
        PoiInfo poiInfo2 = poiInfo;
        h_2.e(poiInfo2, "it");
        PoiInfo poiInfo3 = this.activity.poiInfo;
        if (poiInfo3 != null) {
            poiInfo3.name = poiInfo2.name;
            poiInfo3.location = poiInfo2.location;
            poiInfo3.address = poiInfo2.address;
            Intent intent = new Intent();
            PoiInfo poiInfo4 = this.activity.poiInfo;
            if (poiInfo4 != null) {
                intent.putExtra("data", poiInfo4);
                this.activity.setResult(-1, intent);
                this.activity.finish();
                return k_2.a;
            }
            h_2.l("poiInfo");
            throw null;
        }
        // If poiInfo is null, no result is set and the method ends by throwing.
        h_2.l("poiInfo");
        throw null;
    }
}
