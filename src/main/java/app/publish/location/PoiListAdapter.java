/*
 * MultiType binder for the list of places in the location picker. Each row inflates
 * add_choose_location_poi_item and shows a PoiInfo's name and address. Tapping the row opens a
 * confirm dialog through ConfirmSelectAction, and that dialog's confirm listener, PoiSelectAction,
 * calls onSelect with the place. The binder's context is used to build the dialog and its strings.
 */
package app.publish.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zenvovan.R;

import common.util.CommonUtils;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PoiListAdapter extends ItemViewBinder {
    public final Context context;
    /**
     * Runs after the user confirms a row, with that row's PoiInfo; the caller decides what a
     * choice does.
     */
    public final Function1<PoiInfo, Unit> onSelect;

    /**
     * Holds the title and address views, looked up once per inflated row.
     */
    public static final class PoiViewHolder extends RecyclerView.ViewHolder {
        public final TextView addressView;
        public final TextView titleView;

        public PoiViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_title)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_adress);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_adress)");
            this.addressView = (TextView) findViewById2;
        }
    }

    /**
     * Both arguments are null-checked, so a bad binder fails when it is built rather than on the
     * first tap.
     */
    public PoiListAdapter(Context context, Function1<? super PoiInfo, Unit> select) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(select, "select");
        this.context = context;
        this.onSelect = (Function1<PoiInfo, Unit>) select;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.add_choose_location_poi_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layout.add_choose_location_poi_item, parent, false)");
        return new PoiViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder commonHolder, Object it) {
        PoiViewHolder holder = (PoiViewHolder) commonHolder;
        PoiInfo item = (PoiInfo) it;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.titleView.setText(item.name);
        holder.addressView.setText(item.address);
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        // A new click action on each bind keeps a recycled row tied to the place it shows now.
        CommonUtils.setOnClick(view, new ConfirmSelectAction(this, item));
    }
}
