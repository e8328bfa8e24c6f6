package app.publish.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zenvovan.R;

import e.u.c0;

import g.d.a.c_2;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;

/**
 * Lists POI results with title and address. Tapping a row asks for confirmation before onSelect
 * receives that PoiInfo.
 */
public final class PoiListAdapter extends c_2 {
    public final Context context;
    public final l<PoiInfo, k_2> onSelect;

    public static final class PoiViewHolder extends RecyclerView.ViewHolder {
        public final TextView addressView;
        public final TextView titleView;

        public PoiViewHolder(View view) {
            super(view);
            h_2.e(view, "itemView");
            View findViewById = view.findViewById(R.id.tv_title);
            h_2.d(findViewById, "itemView.findViewById(R.id.tv_title)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_adress);
            h_2.d(findViewById2, "itemView.findViewById(R.id.tv_adress)");
            this.addressView = (TextView) findViewById2;
        }
    }

    public PoiListAdapter(Context context2, l<? super PoiInfo, k_2> lVar) {
        h_2.e(context2, "context");
        h_2.e(lVar, "select");
        this.context = context2;
        // This unchecked cast only drops the wildcard, so onSelect can be invoked with a PoiInfo.
        this.onSelect = (l<PoiInfo, k_2>) lVar;
    }

    @Override
    public RecyclerView.ViewHolder d(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        h_2.e(layoutInflater, "inflater");
        h_2.e(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.add_choose_location_poi_item, viewGroup, false);
        h_2.d(inflate, "inflater.inflate(R.layout.add_choose_location_poi_item, parent, false)");
        return new PoiViewHolder(inflate);
    }

    @Override
    public void b(RecyclerView.ViewHolder commonHolder, Object it) {
        PoiViewHolder holder = (PoiViewHolder) commonHolder;
        PoiInfo item = (PoiInfo) it;
        h_2.e(holder, "holder");
        h_2.e(item, "item");
        holder.titleView.setText(item.name);
        holder.addressView.setText(item.address);
        View view = holder.itemView;
        h_2.d(view, "holder.itemView");
        // A new handler is built on every bind and captures this item, so a recycled row confirms
        // the place it now shows rather than an earlier one.
        c0.l(view, new ConfirmSelectAction(this, item));
    }
}
