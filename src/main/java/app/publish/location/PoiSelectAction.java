/*
 * Confirm listener for the place dialog. When the user confirms, it hands the stored PoiInfo to
 * the adapter's onSelect callback.
 */
package app.publish.location;

import com.baidu.mapapi.search.core.PoiInfo;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import kotlin.jvm.internal.Intrinsics;

public final class PoiSelectAction implements OnConfirmListener {
    public final PoiListAdapter adapter;
    public final PoiInfo item;

    public PoiSelectAction(PoiListAdapter poiListAdapter, PoiInfo poiInfo) {
        this.adapter = poiListAdapter;
        this.item = poiInfo;
    }

    @Override
    public final void onConfirm() {
        PoiListAdapter poiListAdapter = this.adapter;
        PoiInfo poiInfo = this.item;
        Intrinsics.checkNotNullParameter(poiListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(poiInfo, "$item");
        // This class reacts to confirm only; cancelling the dialog never reaches it.
        poiListAdapter.onSelect.invoke(poiInfo);
    }
}
