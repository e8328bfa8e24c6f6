/*
 * Shows a paged list of track items fetched through MineViewModel, using a BaseListView found by
 * id in the fragment's view. onBindView puts the list in its loading state, registers TrackAdapter
 * for RecommendModel items and installs a load-more listener. setData then requests page 1, and
 * each later page comes from the listener. Every request launches a LikeListFetcher coroutine in
 * the view model's scope, which passes the response to a callback that switches the list to
 * content or error.
 */
package com.zenvovan.ui.mine.fragment;

import android.view.View;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenvovan.R;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.RecommendModel;
import com.zenvovan.view.BaseListView;

import app.home.detail.adapter.TrackAdapter;
import app.viewmodel.LikeListFetcher;
import app.viewmodel.MineViewModel;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import common.util.CommonUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

public final class MyLikeListFragment extends BaseFragment {
    /**
     * The view model is built on first use, with this fragment's own ViewModelStore as its store,
     * so it is not shared with the activity. The null factory producer means the fragment's
     * default factory is used.
     */
    private final Lazy mineViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MineViewModel.class), new LikeViewModelStoreProvider(new LikeFragmentProvider(this)), null);

    @Override // com.zenvovan.base.BaseFragment
    public void _$_clearFindViewByIdCache() {
    }

    // Shows the loaded page on success and the error state otherwise.
    private static final class ListResultCallback extends Lambda implements Function1 {
        /**
         * The callback keeps a strong reference to the fragment until the coroutine finishes.
         */
        final MyLikeListFragment fragment;

        ListResultCallback(MyLikeListFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object p1) {
            // Relies on the fetcher passing a BaseResp; any other type fails the cast.
            BaseResp it = (BaseResp) p1;
            // A response for a view already destroyed is dropped.
            if (this.fragment.getView() == null) return Unit.INSTANCE;
            // true when the response succeeded
            if (CommonUtils.isSuccess(it)) {
                // Content is shown before the data is checked, so a successful response with null
                // data still leaves the content state with no new items.
                View view = this.fragment.getView();
                ((BaseListView) (view == null ? null : view.findViewById(R.id.baseListView))).getStatusView().showContent();
                // The payload is cast to a raw List; a non-list payload fails here.
                List data = (List) it.getData();
                if (data != null) {
                    View view2 = this.fragment.getView();
                    ((BaseListView) (view2 == null ? null : view2.findViewById(R.id.baseListView))).setData(data);
                }
            } else {
                // Any unsuccessful response shows the error state; items already in the list are
                // not removed by this code.
                View view3 = this.fragment.getView();
                ((BaseListView) (view3 == null ? null : view3.findViewById(R.id.baseListView))).getStatusView().showError();
            }
            return Unit.INSTANCE;
        }
    }

    // Requests the next page when the list asks for more.
    private static final class LoadMoreCallback extends Lambda implements Function1 {
        final MyLikeListFragment fragment;

        LoadMoreCallback(MyLikeListFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object page) {
            // The page arrives boxed and is unboxed to an int. For example, when the list asks for
            // 2, getList(2) launches the fetch for page 2.
            this.fragment.getList(((Number) page).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Each call starts its own coroutine with a new callback, independent of any request still
     * running.
     */
    private final void getList(int i) {
        MineViewModel mineViewModel = getMineViewModel();
        ListResultCallback callBack = new ListResultCallback(this);
        // Loads the page in the view model's scope and hands the response to the callback
        BuildersKt.launch(ViewModelKt.getViewModelScope(mineViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LikeListFetcher(mineViewModel, callBack, i));
    }

    @Override // com.zenvovan.base.BaseFragment
    public int onInflaterViewId() {
        // The layout must contain a view with id baseListView, because every lookup in this class
        // casts that result.
        return R.layout.base_list_fragment;
    }

    @Override // com.zenvovan.base.BaseFragment
    public void onBindView(View view) {
        // The base setup runs first, before the list is configured.
        super.onBindView(view);
        View fragmentView = getView();
        ((BaseListView) (fragmentView == null ? null : fragmentView.findViewById(R.id.baseListView))).getStatusView().showLoading();
        View fragmentView2 = getView();
        MultiTypeAdapter adapter = ((BaseListView) (fragmentView2 == null ? null : fragmentView2.findViewById(R.id.baseListView))).getAdapter();
        TrackAdapter trackAdapter = new TrackAdapter(getActivity());
        // Only RecommendModel items get a binder here, so the fetched data must hold that type.
        adapter.register(RecommendModel.class, trackAdapter);
        View fragmentView3 = getView();
        ((BaseListView) (fragmentView3 != null ? fragmentView3.findViewById(R.id.baseListView) : null)).setOnLoadMoreListener(new LoadMoreCallback(this));
    }

    private final MineViewModel getMineViewModel() {
        // The first call creates the view model through the lazy delegate; later calls return the
        // same instance.
        return (MineViewModel) this.mineViewModel$delegate.getValue();
    }

    @Override // com.zenvovan.base.BaseFragment
    public void setData() {
        super.setData();
        // The initial load always asks for page 1, so page numbers start at 1.
        getList(1);
    }
}
