/*
 * Shows the photos for the id passed in the arguments as a three-column grid that loads page by
 * page. onLayoutBefore reads the id, onBindView sets up the list and its load-more listener, and
 * setData requests page 1; later pages come from the list's load-more callback. Each page is
 * fetched in the HomeViewModel's scope, and the callback either fills the list or shows its error
 * view.
 */
package com.zenvovan.ui.map;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;

import app.mine.ui.PhotoAdapter;
import app.viewmodel.HomeViewModel;
import app.viewmodel.MapPhotoListLoader;

import com.zenvovan.R;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.Photo;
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

public final class MapPhotoListFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * View model from this fragment's own ViewModelStore, created on first read in
     * getHomeViewModel.
     */
    private final Lazy homeViewModelLazy;

    /**
     * Id taken from the "id" argument. It stays 0 until onLayoutBefore sets it, so any load issued
     * before then would use 0.
     */
    private int trackId;

    /**
     * Loads one page of photos for the given id. setData asks for page 1, and the list's load-more
     * callback supplies the page numbers after that.
     */
    private void getList(int trackId, int page) {
        HomeViewModel homeViewModel = getHomeViewModel();
        Function1<BaseResp<List<Photo>>, Unit> callBack = new Function1<BaseResp<List<Photo>>, Unit>() {
            @Override
            public Unit invoke(BaseResp<List<Photo>> it) {
                // A response for a view already destroyed is dropped.
                if (MapPhotoListFragment.this.getView() == null) return Unit.INSTANCE;
                // A successful response with null data changes nothing, leaving the list as it
                // was. A failed response shows the error view.
                if (CommonUtils.isSuccess(it)) {
                    List<Photo> data = it.getData();
                    if (data != null) {
                        ((BaseListView) MapPhotoListFragment.this.getView().findViewById(R.id.baseListView)).setData(data);
                    }
                } else {
                    ((BaseListView) MapPhotoListFragment.this.getView().findViewById(R.id.baseListView)).getStatusView().showError();
                }
                return Unit.INSTANCE;
            }
        };
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MapPhotoListLoader(homeViewModel, callBack, trackId, page));
    }

    /**
     * Prepares the list before any data arrives. It shows the loading state, lays items out in a
     * three-column grid, draws Photo items with PhotoAdapter and fetches whichever page the
     * load-more listener is given.
     */
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ((BaseListView) getView().findViewById(R.id.baseListView)).getStatusView().showLoading();
        ((BaseListView) getView().findViewById(R.id.baseListView)).getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ((BaseListView) getView().findViewById(R.id.baseListView)).getAdapter().register(Photo.class, new PhotoAdapter());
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
        // requireArguments throws when the fragment has no arguments. When the arguments lack the
        // "id" key, getInt returns 0.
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
     * Only sets up the lazy view model. It is created on the first getHomeViewModel call, which
     * needs the fragment to be attached.
     */
    public MapPhotoListFragment() {
        Function0<Fragment> fragmentProvider = new Function0<Fragment>() {
            @Override
            public Fragment invoke() {
                return MapPhotoListFragment.this;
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
