package app.publish.location;

import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.zenvovan.R;
import com.zenvovan.ui.publish.chooselocation.ChooseLocationActivity;
import com.zenvovan.view.BaseListView;

import kotlin.jvm.internal.Intrinsics;

public final class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    public final ChooseLocationActivity activity;

    public MapStatusListener(ChooseLocationActivity chooseLocationActivity) {
        this.activity = chooseLocationActivity;
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        // Only a start with i == 1 and a non-null status resets the results. Every other start and
        // the other three callbacks do nothing.
        if (i == 1 && mapStatus != null) {
            ((BaseListView) this.activity.findViewById(R.id.baseListView)).getItems().clear();
            ((BaseListView) this.activity.findViewById(R.id.baseListView)).getAdapter().notifyDataSetChanged();
            ((BaseListView) this.activity.findViewById(R.id.baseListView)).setPage(0);
            // The list, page, search text and searchRequested are cleared before reverse geocoding
            // the new centre. This keeps results from the previous spot or query from mixing with
            // the new ones.
            ChooseLocationActivity chooseLocationActivity = this.activity;
            chooseLocationActivity.currentLatLng = mapStatus.target;
            ((EditText) this.activity.findViewById(R.id.edt_location)).setText("");
            this.activity.searchRequested = false;
            ChooseLocationActivity chooseLocationActivity2 = this.activity;
            LatLng latLng2 = mapStatus.target;
            Intrinsics.checkNotNullExpressionValue(latLng2, "p0.target");
            chooseLocationActivity2.reverseGeocode(latLng2);
        }
    }
}
