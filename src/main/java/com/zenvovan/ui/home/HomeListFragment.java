/*
 * Shows one paged list on the home screen, chosen by type: 0 is follow, 1 is recommend and 2 is
 * location (city). Factory.create stores type and city in the fragment arguments; onBindView reads
 * them back and sets up the list view, and setData then requests page 1. getList launches the
 * matching loader coroutine in HomeViewModel's scope, and later pages are requested through
 * PageLoadCallback when the list view asks for more. Results come back through ListDataCallback,
 * which fills the list view.
 */
package com.zenvovan.ui.home;

import android.os.Bundle;
import android.view.View;

import com.zenvovan.R;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.RecommendModel;
import com.zenvovan.view.BaseListView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import app.home.detail.adapter.TrackAdapter;
import app.viewmodel.CityListLoader;
import app.viewmodel.FollowListLoader;
import app.viewmodel.HomeViewModel;
import app.viewmodel.RecommendListFetcher;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HomeListFragment extends BaseFragment {
    public static final Factory Companion = new Factory(null);
    public static final int FOLLOW_TYPE = 0;
    public static final int LOCATION_TYPE = 2;
    public static final int RECOMMEND_TYPE = 1;
    /**
     * Each list fragment gets its own HomeViewModel from its own store, not the instance
     * HomeFragment holds.
     */
    private final Lazy homeViewModelDelegate$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class), new HomeListFragmentViewModelStore(new HomeListFragmentOwner(this)), null);
    /**
     * Empty until onBindView copies it from the arguments. Only type 2 sends it to a loader.
     */
    private String city = "";
    /**
     * Starts at 0 and is set in onBindView. getList switches on it to pick the loader.
     */
    private int type;

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * Fragment arguments are restored when the fragment is recreated, so the values go into
         * the Bundle rather than into fields.
         */
        public final HomeListFragment create(int type, String city) {
            Intrinsics.checkNotNullParameter(city, "city");
            HomeListFragment homeListFragment = new HomeListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("city", city);
            homeListFragment.setArguments(bundle);
            return homeListFragment;
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public int onInflaterViewId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void onBindView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onBindView(view);
        Bundle arguments = getArguments();
        // Null arguments make the checks below throw. A Bundle without "type" gives 0, the follow
        // list, and one without "city" gives the default city.
        Integer typeArg = arguments != null ? Integer.valueOf(arguments.getInt("type", 0)) : null;
        Intrinsics.checkNotNull(typeArg);
        this.type = typeArg.intValue();
        String cityArg = arguments != null ? arguments.getString("city", "广州市") : null;
        Intrinsics.checkNotNull(cityArg);
        this.city = cityArg;
        initRv();
    }

    @Override
    public void setData() {
        // The first request is page 1. Later page numbers come from the list view through
        // PageLoadCallback.
        getList(1);
    }

    private final HomeViewModel getHomeViewModel() {
        return (HomeViewModel) this.homeViewModelDelegate$delegate.getValue();
    }

    private final void getList(int page) {
        int type = this.type;
        // A type other than 0, 1 or 2 falls through every branch and launches no request.
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    HomeViewModel homeViewModel = getHomeViewModel();
                    String city = this.city;
                    // For example, type 2 with city X at page 3 runs CityListLoader for page 3 of
                    // city X, with a callback tagged with type 2.
                    ListDataCallback callback = new ListDataCallback(2, this);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CityListLoader(homeViewModel, callback, page, city));
                    return;
                }
                return;
            }
            HomeViewModel homeViewModel = getHomeViewModel();
            ListDataCallback callback = new ListDataCallback(1, this);
            BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecommendListFetcher(homeViewModel, callback, page));
            return;
        }
        HomeViewModel homeViewModel = getHomeViewModel();
        ListDataCallback callback = new ListDataCallback(0, this);
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FollowListLoader(homeViewModel, callback, page));
    }

    /**
     * Registers TrackAdapter to draw RecommendModel items, shows the loading status until data
     * arrives, and routes load-more events to PageLoadCallback. Each lookup goes through
     * getView(), which must be non-null when this runs.
     */
    private final void initRv() {
        ((BaseListView) getView().findViewById(R.id.baseListView)).getAdapter().register(RecommendModel.class, new TrackAdapter(getActivity()));
        ((BaseListView) getView().findViewById(R.id.baseListView)).getStatusView().showLoading();
        ((BaseListView) getView().findViewById(R.id.baseListView)).setOnLoadMoreListener(new PageLoadCallback(this));
    }

    // Loads the requested page number
    static final class PageLoadCallback extends Lambda implements Function1 {
        final HomeListFragment fragment;

        PageLoadCallback(HomeListFragment homeListFragment) {
            super(1);
            this.fragment = homeListFragment;
        }

        @Override
        public final Object invoke(Object obj) {
            // The list view passes the page as a boxed Number, and any other argument type fails
            // this cast.
            int page = ((Number) obj).intValue();
            this.fragment.getList(page);
            return Unit.INSTANCE;
        }
    }
}
