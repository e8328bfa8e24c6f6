/*
 * Builds the home screen: a three-page ViewPager of HomeListFragment lists linked to a TabLayout,
 * with an image banner above them. onBindView caches the banner view, and setData then fills the
 * pager and starts the banner request. The banner request runs as a coroutine in HomeViewModel's
 * viewModelScope and reports back through BannerCallback, which builds the banner's image list
 * from the response. The third tab's label and the city given to its list are read from the
 * default MMKV store under the key "city".
 */
package com.zenvovan.ui.home;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.BannerModel;
import com.zenvovan.model.BaseResp;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.home.detail.BannerPhotoAdapter;
import app.base.FragmentListAdapter;
import app.ui.TabPaddingAdjuster;
import app.viewmodel.BannerLoader;
import app.viewmodel.HomeViewModel;

import common.util.CommonUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

public final class HomeFragment extends BaseFragment {
    // View model scoped to this fragment's own ViewModelStore
    private final Lazy homeViewModelDelegate$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class), new HomeFragmentViewModelStore(new HomeFragmentOwner(this)), null);
    /**
     * Assigned in onBindView and read by BannerCallback, so onBindView must have run before a
     * banner response arrives.
     */
    private Banner<String, BannerImageAdapter<String>> banner;

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public int onInflaterViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onBindView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onBindView(view);
        View bannerView = view.findViewById(R.id.banner);
        Intrinsics.checkNotNullExpressionValue(bannerView, "view.findViewById(R.id.banner)");
        this.banner = (Banner) bannerView;
    }

    @Override
    public void setData() {
        // initView runs first and builds the pager and tabs synchronously. getBanner only starts a
        // request, and its result is handled later in BannerCallback.
        initView();
        getBanner();
    }

    private final HomeViewModel getHomeViewModel() {
        // The first access creates the view model, and later calls return the same instance.
        return (HomeViewModel) this.homeViewModelDelegate$delegate.getValue();
    }

    private final void getBanner() {
        HomeViewModel homeViewModel = getHomeViewModel();
        BannerCallback callback = new BannerCallback(this);
        // The coroutine is tied to the view model's scope, not the view, so it can finish after
        // the view is gone.
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BannerLoader(homeViewModel, callback));
    }

    private final void initView() {
        // Page order fixes tab order: index 0 is follow, 1 is recommend and 2 is city, matching
        // HomeListFragment's type constants. The first two pages get the fixed default city, and
        // only the third uses the stored one.
        ArrayList arrayList = new ArrayList();
        arrayList.add(HomeListFragment.Companion.create(0, "广州市"));
        arrayList.add(HomeListFragment.Companion.create(1, "广州市"));
        MMKV mmkv = MMKV.defaultMMKV();
        // A missing "city" key falls back to the default city. If defaultMMKV() returns null, city
        // is null and the check below throws.
        String city = mmkv != null ? mmkv.decodeString("city", "广州市") : null;
        Intrinsics.checkNotNull(city);
        arrayList.add(HomeListFragment.Companion.create(2, city));
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
        // The pages are nested through the child fragment manager. The lines after this open the
        // pager on page 1 (recommend) and keep all three pages alive, because the offscreen limit
        // equals the page count. They also set tab mode 2, which is TabLayout.MODE_AUTO.
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(childFragmentManager, arrayList);
        ((ViewPager) getView().findViewById(R.id.viewPager)).setAdapter(fragmentListAdapter);
        ((ViewPager) getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        ((ViewPager) getView().findViewById(R.id.viewPager)).setOffscreenPageLimit(arrayList.size());
        ((TabLayout) getView().findViewById(R.id.toolbar_tab)).setTabMode(2);
        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.toolbar_tab);
        Intrinsics.checkNotNullExpressionValue(tabLayout, "toolbar_tab");
        Intrinsics.checkNotNullParameter(tabLayout, "tabLayout");
        // Posted, so it runs on a later UI-thread pass after this setup finishes. The 20 is passed
        // to TabPaddingAdjuster unchanged.
        tabLayout.post(new TabPaddingAdjuster(tabLayout, 20));
        ((TabLayout) getView().findViewById(R.id.toolbar_tab)).setupWithViewPager((ViewPager) getView().findViewById(R.id.viewPager));
        // Labels are set only after setupWithViewPager, because it rebuilds the tabs from the
        // adapter and would replace text set earlier. getTabAt can return null, so each label is
        // guarded.
        TabLayout.Tab followTab = ((TabLayout) getView().findViewById(R.id.toolbar_tab)).getTabAt(0);
        if (followTab != null) {
            followTab.setText("关注");
        }
        TabLayout.Tab recommendTab = ((TabLayout) getView().findViewById(R.id.toolbar_tab)).getTabAt(1);
        if (recommendTab != null) {
            recommendTab.setText("推荐");
        }
        TabLayout.Tab cityTab = ((TabLayout) getView().findViewById(R.id.toolbar_tab)).getTabAt(2);
        if (cityTab != null) {
            MMKV cityMmkv = MMKV.defaultMMKV();
            // Re-reads the same stored value that was given to page 2, so the label matches that
            // list's city unless the store changes in between.
            String cityName = cityMmkv != null ? cityMmkv.decodeString("city", "广州市") : null;
            Intrinsics.checkNotNull(cityName);
            cityTab.setText(cityName);
        }
    }

    /**
     * Receives the banner response from BannerLoader as a one-argument Kotlin function. It returns
     * Unit, as Function1 requires.
     */
    static final class BannerCallback extends Lambda implements Function1 {
        final HomeFragment fragment;

        BannerCallback(HomeFragment homeFragment) {
            super(1);
            this.fragment = homeFragment;
        }

        @Override
        public final Object invoke(Object obj) {
            BaseResp resp = (BaseResp) obj;
            Intrinsics.checkNotNullParameter(resp, "it");
            // A response for a view already destroyed is dropped too.
            if (CommonUtils.isSuccess(resp) && this.fragment.getView() != null) {
                // The image list is wrapped in a Ref.ObjectRef because BannerPhotoAdapter takes
                // the holder, not the list itself.
                Ref.ObjectRef objectRef = new Ref.ObjectRef();
                objectRef.element = new ArrayList();
                List data = (List) resp.getData();
                // A successful response whose data is null throws here.
                Intrinsics.checkNotNull(data);
                // Each BannerModel adds its img string in response order. An empty data list gives
                // the adapter an empty image list.
                for (BannerModel model : (List<BannerModel>) data) {
                    ((ArrayList) objectRef.element).add(model.getImg());
                }
                // Sets the adapter, binds the banner's lifecycle observer to the host activity,
                // turns on auto looping and adds a circle indicator. Each call returns the banner,
                // so the calls chain.
                this.fragment.banner.setAdapter(new BannerPhotoAdapter(objectRef)).addBannerLifecycleObserver(this.fragment.getActivity()).isAutoLoop(true).setIndicator(new CircleIndicator(this.fragment.getActivity()));
            }
            return Unit.INSTANCE;
        }
    }
}
