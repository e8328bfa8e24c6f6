package app.publish.location;

import com.baidu.mapapi.search.core.PoiInfo;

import g.g.b.f.c_2;

import h.p.c.h_2;

/**
 * Confirm handler of the address popup. It hands the tapped PoiInfo to the adapter's onSelect.
 */
public final class PoiSelectAction implements c_2 {
    public final PoiListAdapter adapter;
    public final PoiInfo item;

    public PoiSelectAction(PoiListAdapter poiListAdapter, PoiInfo poiInfo) {
        this.adapter = poiListAdapter;
        this.item = poiInfo;
    }

    @Override
    public final void a() {
        PoiListAdapter poiListAdapter = this.adapter;
        PoiInfo poiInfo = this.item;
        h_2.e(poiListAdapter, "this$0");
        h_2.e(poiInfo, "$item");
        poiListAdapter.onSelect.invoke(poiInfo);
    }
}
