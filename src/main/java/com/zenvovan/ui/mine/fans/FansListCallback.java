/*
 * Takes the BaseResp from a follow-list or fans-list request and updates the fragment's
 * BaseListView: on success it shows the content and sets the list data, and on failure it shows
 * the error state. Kind 0 is used for the follow list and kind 1 for the fans list, and both
 * branches do the same work. Each step looks up the list view again through getView instead of
 * keeping a reference.
 */
package com.zenvovan.ui.mine.fans;

import android.view.View;

import com.zenvovan.R;
import com.zenvovan.model.BaseResp;
import com.zenvovan.view.BaseListView;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class FansListCallback extends Lambda implements Function1 {
    public final int kind;
    public final Object fragment;

    @Override
    public final Object invoke(Object o) {
        // A response for a view already destroyed is dropped.
        if (((FansListFragment) fragment).getView() == null) return Unit.INSTANCE;
        // The kind only records which request produced the response.
        switch (kind) {
            case 0: {
                BaseResp it = (BaseResp) o;

                Intrinsics.checkNotNullParameter(it, "it");
                // CommonUtils.isSuccess decides what counts as a successful response.
                if (CommonUtils.isSuccess(it)) {
                    View statusRoot = ((FansListFragment) fragment).getView();
                    ((BaseListView) (statusRoot == null ? null : statusRoot.findViewById(R.id.baseListView)))
                            .getStatusView().showContent();
                    // With null data the list keeps its old rows while content is already shown,
                    // but an empty list is still passed to setData.
                    List data = (List) it.getData();
                    if (data != null) {
                        View listRoot = ((FansListFragment) fragment).getView();
                        ((BaseListView) (listRoot == null ? null : listRoot.findViewById(R.id.baseListView)))
                                .setData(data);
                    }

                } else {
                    // A failed load of a later page also switches the whole view to the error
                    // state, since the callback is not told which page it was.
                    View statusRoot = ((FansListFragment) fragment).getView();
                    ((BaseListView) (statusRoot == null ? null : statusRoot.findViewById(R.id.baseListView)))
                            .getStatusView().showError();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                BaseResp it = (BaseResp) o;

                Intrinsics.checkNotNullParameter(it, "it");
                if (CommonUtils.isSuccess(it)) {
                    View statusRoot = ((FansListFragment) fragment).getView();
                    ((BaseListView) (statusRoot == null ? null : statusRoot.findViewById(R.id.baseListView)))
                            .getStatusView().showContent();
                    List data = (List) it.getData();
                    if (data != null) {
                        View listRoot = ((FansListFragment) fragment).getView();
                        ((BaseListView) (listRoot == null ? null : listRoot.findViewById(R.id.baseListView)))
                                .setData(data);
                    }

                } else {
                    View statusRoot = ((FansListFragment) fragment).getView();
                    ((BaseListView) (statusRoot == null ? null : statusRoot.findViewById(R.id.baseListView)))
                            .getStatusView().showError();
                }

                return Unit.INSTANCE;
            }
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }

    /**
     * The fragment must be a FansListFragment, because it is cast on every call.
     */
    public FansListCallback(int kind, Object fragment) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }
}
