package com.zenvovan.ui.mine.fans;

import android.view.View;

import com.zenvovan.R;
import com.zenvovan.model.BaseResp;
import com.zenvovan.view.BaseListView;

import e.u.c0;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;
import h.p.c.i_2;

import java.util.List;

/**
 * Handles a page response for FansListFragment; kinds 0 and 1 behave the same.
 */
public final class FansListCallback extends i_2 implements l {
    public final int kind;
    public final Object fragment;

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                BaseResp it = (BaseResp) o;

                h_2.e(it, "it");
                // On success the status view is cleared first; a null data list then leaves the
                // list unchanged.
                if (c0.j(it)) {
                    View statusRoot = ((FansListFragment) fragment).getView();
                    ((BaseListView) (statusRoot == null ? null : statusRoot.findViewById(R.id.baseListView)))
                            .getStatusView().a();
                    List data = (List) it.getData();
                    if (data != null) {
                        View listRoot = ((FansListFragment) fragment).getView();
                        ((BaseListView) (listRoot == null ? null : listRoot.findViewById(R.id.baseListView)))
                                .setData(data);
                    }

                } else {
                    // Any unsuccessful response switches the list to the error state.
                    View statusRoot = ((FansListFragment) fragment).getView();
                    ((BaseListView) (statusRoot == null ? null : statusRoot.findViewById(R.id.baseListView)))
                            .getStatusView().d();
                }

                return k_2.a;
            }
            case 1: {
                BaseResp it = (BaseResp) o;

                h_2.e(it, "it");
                if (c0.j(it)) {
                    View statusRoot = ((FansListFragment) fragment).getView();
                    ((BaseListView) (statusRoot == null ? null : statusRoot.findViewById(R.id.baseListView)))
                            .getStatusView().a();
                    List data = (List) it.getData();
                    if (data != null) {
                        View listRoot = ((FansListFragment) fragment).getView();
                        ((BaseListView) (listRoot == null ? null : listRoot.findViewById(R.id.baseListView)))
                                .setData(data);
                    }

                } else {
                    View statusRoot = ((FansListFragment) fragment).getView();
                    ((BaseListView) (statusRoot == null ? null : statusRoot.findViewById(R.id.baseListView)))
                            .getStatusView().d();
                }

                return k_2.a;
            }
            default:
                // Unknown kinds throw a NullPointerException.
                throw null;
        }
    }

    public FansListCallback(int kind, Object fragment) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }
}
