package app.publish.location;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zenvovan.R;

import g.g.b.c.d;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;
import h.p.c.i_2;

/**
 * Builds the confirmation popup for one place. The title is base_warm_tip, and the message is
 * add_choose_select_address with the place name filled in.
 */
public final class ConfirmSelectAction extends i_2 implements l<View, k_2> {
    public final PoiListAdapter adapter;
    public final PoiInfo item;

    public ConfirmSelectAction(PoiListAdapter poiListAdapter, PoiInfo poiInfo) {
        super(1);
        this.adapter = poiListAdapter;
        this.item = poiInfo;
    }

    @Override
    public k_2 invoke(View it) {
        h_2.e(it, "it");
        Context context = adapter.context;
        d dVar = new d();
        String string = context.getString(R.string.base_warm_tip);
        String string2 = adapter.context.getString(R.string.add_choose_select_address, this.item.name);
        // The listener captures this item, so the confirmed choice is always the row that was
        // tapped, even if the list changes while the popup is open.
        PoiSelectAction confirmListener = new PoiSelectAction(adapter, this.item);
        ConfirmPopupView confirmPopupView = new ConfirmPopupView(context, 0);
        confirmPopupView.A = string;
        confirmPopupView.B = string2;
        confirmPopupView.C = null;
        confirmPopupView.D = null;
        confirmPopupView.E = null;
        confirmPopupView.u = null;
        confirmPopupView.v = confirmListener;
        confirmPopupView.I = false;
        confirmPopupView.b_3 = dVar;
        confirmPopupView.p();
        return k_2.a;
    }
}
