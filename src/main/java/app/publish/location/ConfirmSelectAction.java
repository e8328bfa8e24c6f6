/*
 * Click handler for a place row. It opens an XPopup confirm dialog with the warm-tip title and a
 * message built from the place's name. Only a confirm, through PoiSelectAction, passes the place
 * to the adapter's select callback.
 */
package app.publish.location;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zenvovan.R;

import com.lxj.xpopup.core.PopupInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmSelectAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final PoiListAdapter adapter;
    public final PoiInfo item;

    public ConfirmSelectAction(PoiListAdapter poiListAdapter, PoiInfo poiInfo) {
        super(1);
        this.adapter = poiListAdapter;
        this.item = poiInfo;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = adapter.context;
        PopupInfo dVar = new PopupInfo();
        String string = context.getString(R.string.base_warm_tip);
        // The place name fills the format argument of add_choose_select_address.
        String string2 = adapter.context.getString(R.string.add_choose_select_address, this.item.name);
        PoiSelectAction confirmListener = new PoiSelectAction(adapter, this.item);
        ConfirmPopupView confirmPopupView = new ConfirmPopupView(context, 0);
        confirmPopupView.title = string;
        confirmPopupView.content = string2;
        // Hint, button texts and the cancel listener are null, and isHideCancel is false, so the
        // cancel button stays visible but does nothing of its own.
        confirmPopupView.hint = null;
        confirmPopupView.cancelText = null;
        confirmPopupView.confirmText = null;
        confirmPopupView.cancelListener = null;
        confirmPopupView.confirmListener = confirmListener;
        confirmPopupView.isHideCancel = false;
        confirmPopupView.popupInfo = dVar;
        confirmPopupView.show();
        return Unit.INSTANCE;
    }
}
