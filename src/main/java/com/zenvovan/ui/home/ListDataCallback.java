/*
 * Handles a list response for HomeListFragment. It checks the list type it was built with, then
 * hands the list to the fragment's BaseListView when the response succeeds and has data.
 * HomeListFragment.getList makes one instance per request, tagged with the fragment's type.
 */
package com.zenvovan.ui.home;

import com.zenvovan.R;
import com.zenvovan.model.BaseResp;
import com.zenvovan.view.BaseListView;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ListDataCallback extends Lambda implements Function1 {
    public final int type;
    /**
     * Held as Object but cast to HomeListFragment when a successful response carries data; any
     * other object then throws a ClassCastException.
     */
    public final Object fragment;

    public ListDataCallback(int type, Object fragment) {
        super(1);
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only the follow, recommend and location list types are expected
        if (this.type != 0 && this.type != 1 && this.type != 2) {
            // throw null raises a NullPointerException.
            throw null;
        }
        BaseResp baseResp = (BaseResp) obj;
        Intrinsics.checkNotNullParameter(baseResp, "it");
        // Failed responses are dropped without touching the list view.
        if (CommonUtils.isSuccess(baseResp)) {
            List data = (List) baseResp.getData();
            // Null data, or a response for a view already destroyed, is ignored.
            if (data != null && ((HomeListFragment) this.fragment).getView() != null) {
                ((BaseListView) ((HomeListFragment) this.fragment).getView().findViewById(R.id.baseListView)).setData(data);
            }
        }
        return Unit.INSTANCE;
    }
}
