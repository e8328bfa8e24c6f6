/*
 * Lists the tracks for the id passed in the arguments, as RecommendModel items drawn by
 * TrackAdapter, loading them page by page. onLayoutBefore reads the id, onBindView prepares the
 * list and its load-more listener, and setData asks for page 1. Each page is fetched in the
 * HomeViewModel's scope, and the callback either fills the list or shows its error view.
 */
package com.zenvovan.ui.map;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.home.detail.adapter.TrackAdapter;
import app.viewmodel.HomeViewModel;
import app.viewmodel.TrackListFetcher;

import com.zenvovan.R;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.RecommendModel;
import com.zenvovan.view.BaseListView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import common.util.CommonUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import java.util.List;

public final class MapTrackListFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * View model held in this fragment's own ViewModelStore, created on the first getHomeViewModel
     * call.
     */
    private final Lazy homeViewModelLazy;

    /**
     * Id read from the "id" argument in onLayoutBefore. Until then it is 0, so a request made
     * earlier would ask for id 0.
     */
    private int trackId;

    /**
     * Fetches one page of tracks for the given id. Page 1 comes from setData; the list's load-more
     * listener supplies the later page numbers.
     */
    private void getList(int trackId, int page) {
        HomeViewModel homeViewModel = getHomeViewModel();
        Function1<BaseResp<List<RecommendModel>>, Unit> callBack = new Function1<BaseResp<List<RecommendModel>>, Unit>() {
            @Override
            public Unit invoke(BaseResp<List<RecommendModel>> it) {
                // A response for a view already destroyed is dropped.
                if (MapTrackListFragment.this.getView() == null) return Unit.INSTANCE;
                // On failure the error view replaces the list content. On success with null data
                // nothing is touched, so the loading view or the earlier pages stay shown.
                if (CommonUtils.isSuccess(it)) {
                    List<RecommendModel> data = it.getData();
                    if (data != null) {
                        ((BaseListView) MapTrackListFragment.this.getView().findViewById(R.id.baseListView)).setData(data);
                    }
                } else {
                    ((BaseListView) MapTrackListFragment.this.getView().findViewById(R.id.baseListView)).getStatusView().showError();
                }
                return Unit.INSTANCE;
            }
        };
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackListFetcher(homeViewModel, callBack, trackId, page));
    }

    /**
     * Sets up the list before the first response: the loading state, TrackAdapter registered for
     * RecommendModel items, and a load-more listener that fetches the page number it receives. No
     * layout manager is set here.
     */
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ((BaseListView) getView().findViewById(R.id.baseListView)).getStatusView().showLoading();
        ((BaseListView) getView().findViewById(R.id.baseListView))
                .getAdapter()
                .register(RecommendModel.class, new TrackAdapter(getActivity()));
        ((BaseListView) getView().findViewById(R.id.baseListView)).setOnLoadMoreListener(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer page) {
                getList(trackId, page);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onLayoutBefore() {
        super.onLayoutBefore();
        // requireArguments throws if the fragment was created without arguments. A bundle lacking
        // "id" yields 0.
        trackId = requireArguments().getInt("id");
    }

    @Override
    public void setData() {
        super.setData();
        getList(trackId, 1);
    }

    @Override
    public int onInflaterViewId() {
        return R.layout.base_list_fragment;
    }

    private HomeViewModel getHomeViewModel() {
        return (HomeViewModel) homeViewModelLazy.getValue();
    }

    /**
     * Creates only the lazy holder. The view model itself comes into being when getHomeViewModel
     * first reads it, which requires an attached fragment.
     */
    public MapTrackListFragment() {
        Function0<Fragment> fragmentProvider = new Function0<Fragment>() {
            @Override
            public Fragment invoke() {
                return MapTrackListFragment.this;
            }
        };
        homeViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class), new Function0<ViewModelStore>() {
            @Override
            public ViewModelStore invoke() {
                ViewModelStore viewModelStore = ((ViewModelStoreOwner) fragmentProvider.invoke()).getViewModelStore();
                return viewModelStore;
            }
        }, null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
