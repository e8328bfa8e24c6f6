package app.publish.location;

import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.zenvovan.R;
import com.zenvovan.ui.publish.chooselocation.ChooseLocationActivity;
import com.zenvovan.view.BaseListView;

import kotlin.jvm.internal.Intrinsics;

public final class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    public final ChooseLocationActivity activity;

    public MapStatusListener(ChooseLocationActivity chooseLocationActivity) {
        this.activity = chooseLocationActivity;
    }

    /** Set by a gesture's start; its finish carries the centre the gesture ends on. */
    private boolean dragged;

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (dragged && mapStatus != null) {
            dragged = false;
            this.activity.currentLatLng = mapStatus.target;
            Intrinsics.checkNotNullExpressionValue(mapStatus.target, "p0.target");
            this.activity.reverseGeocode(mapStatus.target);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        // Only a start with reason 1 (a gesture) and a non-null status resets the results; the
        // gesture's finish then stores and reverse geocodes the centre it ends on.
        if (reason == 1 && mapStatus != null) {
            ((BaseListView) this.activity.findViewById(R.id.baseListView)).getItems().clear();
            ((BaseListView) this.activity.findViewById(R.id.baseListView)).getAdapter().notifyDataSetChanged();
            ((BaseListView) this.activity.findViewById(R.id.baseListView)).setPage(0);
            // The list, page, search text and searchRequested are cleared before reverse geocoding
            // the new centre. This keeps results from the previous spot or query from mixing with
            // the new ones.
            ((EditText) this.activity.findViewById(R.id.edt_location)).setText("");
            this.activity.searchRequested = false;
            dragged = true;
        }
    }
}
