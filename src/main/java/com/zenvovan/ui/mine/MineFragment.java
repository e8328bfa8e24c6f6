/*
 * Shows a profile screen with a collapsing header (avatar, name, ID, country and city counts, fan
 * and follow counts) above a ViewPager of three child fragments. onBindView wires the app-bar
 * offset listener and the avatar, name and settings clicks, setData builds the tabs, and onResume
 * sets status-bar flags and calls getProfile. getProfile runs GetProfileCoroutine in
 * MineViewModel's scope, and its callback caches nickname, avatar and gender in the default MMKV
 * store before painting the header. Results from PersonActivity arrive through
 * activityResultLauncher and either finish the host activity or repaint name and avatar from that
 * cache.
 */
package com.zenvovan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.ProfileModel;
import com.zenvovan.ui.mine.fragment.MyLikeListFragment;
import com.zenvovan.ui.mine.fragment.MyTrackListFragment;
import com.zenvovan.ui.mine.fragment.PhotoListFragment;
import com.zenvovan.view.CircleImageView;

import app.base.FragmentListAdapter;
import app.mine.FansClickHandler;
import app.core.ui.SpanBuilder;
import app.ui.TabPaddingAdjuster;
import app.viewmodel.GetProfileCoroutine;
import app.viewmodel.MineViewModel;

import common.util.CommonUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

public final class MineFragment extends BaseFragment {
    /**
     * The view model is kept in this fragment's own ViewModelStore via FragmentProvider and
     * ViewModelStoreProvider, and is created on the first getMineViewModel call.
     */
    private final Lazy mineViewModelDelegate;
    /**
     * Registered in the constructor, since registerForActivityResult must be called before the
     * fragment is created; it is package-private so ClickHandler can launch PersonActivity through
     * it.
     */
    final ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * RESULT_OK finishes the whole host activity, not just this fragment, while RESULT_FIRST_USER
     * repaints name and avatar from the MMKV cache without a network call; any other code,
     * including RESULT_CANCELED, changes nothing.
     */
    private static final void onActivityResult(MineFragment fragment, ActivityResult it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View rootView;
        // RESULT_FIRST_USER: profile edited
        if (it.getResultCode() == Activity.RESULT_OK) {
            Activity activity = fragment.getActivity();
            // With no attached activity, getActivity() is null and the result is ignored.
            if (activity != null) {
                activity.finish();
                return;
            }
        } else if (it.getResultCode() == Activity.RESULT_FIRST_USER) {
            rootView = fragment.getView();
            TextView nameTv = (TextView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.nameTv));
            MMKV mmkv = MMKV.defaultMMKV();
            // A missing key decodes to the empty default; if defaultMMKV() returns null,
            // setText(null) leaves the name empty.
            nameTv.setText(mmkv == null ? null : mmkv.decodeString("nick_name", ""));
            rootView = fragment.getView();
            View avatarView = rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.avatarTv);
            // Throws if the fragment has no view when the result arrives, because avatarTv is
            // looked up through getView().
            Intrinsics.checkNotNullExpressionValue(avatarView, "avatarTv");
            ImageView avatarTv = (ImageView) avatarView;

            mmkv = MMKV.defaultMMKV();
            CommonUtils.loadImage(avatarTv, mmkv == null ? null : mmkv.decodeString("avatar", ""));
        }

    }

    /**
     * Called from every onResume, so each return to this screen refetches the profile; until the
     * callback lands, the header keeps its previous text and images.
     */
    private final void getProfile() {
        MineViewModel mineViewModel = this.getMineViewModel();
        final class ProfileCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                BaseResp it = (BaseResp) o;
                Intrinsics.checkNotNullParameter(it, "it");
                // A failed response or null data leaves both the MMKV cache and the header
                // unchanged.
                if (CommonUtils.isSuccess(it)) {
                    ProfileModel data = (ProfileModel) it.getData();
                    if (data != null) {
                        String nick_name = data.getNickname();
                        // Each field is null-checked right before it is stored, so a null avatar
                        // throws after the nickname is already cached and before gender is.
                        Intrinsics.checkNotNullParameter(nick_name, "nick_name");
                        MMKV mmkv = MMKV.defaultMMKV();
                        if (mmkv != null) {
                            // nick_name and avatar are the keys onActivityResult reads back; a
                            // null defaultMMKV() skips the write without error.
                            mmkv.encode("nick_name", nick_name);
                        }

                        String avatar = data.getAvatar();
                        Intrinsics.checkNotNullParameter(avatar, "avatar");
                        MMKV storage = MMKV.defaultMMKV();
                        if (storage != null) {
                            storage.encode("avatar", avatar);
                        }

                        String sex = data.getGender();
                        Intrinsics.checkNotNullParameter(sex, "sex");
                        storage = MMKV.defaultMMKV();
                        if (storage != null) {
                            storage.encode("sex", sex);
                        }
                        // The header of a view already destroyed is left alone.
                        if (MineFragment.this.getView() == null) return Unit.INSTANCE;

                        View rootView = MineFragment.this.getView();
                        ((TextView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.nameTv))).setText(data.getNickname());
                        rootView = MineFragment.this.getView();
                        ((TextView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.idTv))).setText(Intrinsics.stringPlus("ID:", data.getId()));
                        rootView = MineFragment.this.getView();
                        View avatarView = rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.avatarTv);
                        Intrinsics.checkNotNullExpressionValue(avatarView, "avatarTv");
                        // The avatar URL comes straight from the response, not from the cache just
                        // written.
                        CommonUtils.loadImage((ImageView) avatarView, data.getAvatar());
                        // Each stat is built as two span runs: for country_total 5, "5" is drawn
                        // with StyleSpan(1) at 1.8 times the size, then the label with
                        // StyleSpan(0) at normal size.
                        SpanBuilder span = new SpanBuilder();
                        // getFootprint() and getFollow() are dereferenced without null checks, so
                        // the response must carry both objects.
                        span.append(String.valueOf(data.getFootprint().getCountry_total()), new StyleSpan(1), new RelativeSizeSpan(1.8F));
                        span.append(" 个国家", new StyleSpan(0), new RelativeSizeSpan(1.0F));
                        rootView = MineFragment.this.getView();
                        ((TextView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.nation))).setText(span);
                        span = new SpanBuilder();
                        span.append(String.valueOf(data.getFootprint().getCity_total()), new StyleSpan(1), new RelativeSizeSpan(1.8F));
                        span.append(" 座城市", new StyleSpan(0), new RelativeSizeSpan(1.0F));
                        rootView = MineFragment.this.getView();
                        ((TextView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.city))).setText(span);
                        span = new SpanBuilder();
                        // Fans and follow counts are black at 1.4 times the size, with plain
                        // labels between them: 12 fans and 3 follows give 12, the fans label, four
                        // spaces, 3, then the follow label.
                        span.append(String.valueOf(data.getFollow().getFans()), new ForegroundColorSpan(Color.parseColor("#000000")), new RelativeSizeSpan(1.4F));
                        span.append(" 粉丝    ");
                        span.append(String.valueOf(data.getFollow().getFollow()), new ForegroundColorSpan(Color.parseColor("#000000")), new RelativeSizeSpan(1.4F));
                        span.append(" 关注");
                        rootView = MineFragment.this.getView();
                        TextView followTv = (TextView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.followTv));
                        followTv.setText(span);
                        rootView = MineFragment.this.getView();
                        View followView = rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.followTv);
                        Intrinsics.checkNotNullExpressionValue(followView, "followTv");
                        // This tap handler is attached here, on each successful fetch with data,
                        // rather than in onBindView like the other clicks.
                        CommonUtils.setOnClick(followView, new FansClickHandler(MineFragment.this));
                    }
                }

                return Unit.INSTANCE;
            }

            public ProfileCallback() {
                super(1);
            }
        }

        Function1 profileCallback = new ProfileCallback();
        Function1 callBack = (Function1) profileCallback;
        // These null checks run on the calling thread, before the coroutine is launched.
        Objects.requireNonNull(mineViewModel);
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        // Runs in the view model scope, so a callback can arrive after the view is gone; the
        // callback then only caches the profile.
        BuildersKt.launch(ViewModelKt.getViewModelScope(mineViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetProfileCoroutine(mineViewModel, callBack));
    }

    private final void setTab() {
        // Page order fixes tab order: MyTrackListFragment at 0, PhotoListFragment at 1,
        // MyLikeListFragment at 2, matching the labels set at the end.
        ArrayList fragmentList = new ArrayList();
        fragmentList.add(new MyTrackListFragment());
        fragmentList.add(new PhotoListFragment());
        fragmentList.add(new MyLikeListFragment());
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(childFragmentManager, fragmentList);
        View rootView = this.getView();
        ((ViewPager) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.viewPager))).setAdapter(pagerAdapter);
        rootView = this.getView();
        ((ViewPager) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.viewPager))).setOffscreenPageLimit(fragmentList.size());
        rootView = this.getView();
        ((TabLayout) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.toolbar_tab))).setTabMode(2);
        rootView = this.getView();
        View tabView = rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.toolbar_tab);
        Intrinsics.checkNotNullExpressionValue(tabView, "toolbar_tab");
        TabLayout tabLayout = (TabLayout) tabView;
        Intrinsics.checkNotNullParameter(tabLayout, "tabLayout");
        // Posted before setupWithViewPager but run after this method returns, so
        // TabPaddingAdjuster sees the tabs that setupWithViewPager creates.
        tabLayout.post(new TabPaddingAdjuster(tabLayout, 30));
        rootView = this.getView();
        TabLayout toolbarTab = (TabLayout) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.toolbar_tab));
        View pagerRoot = this.getView();
        toolbarTab.setupWithViewPager((ViewPager) (pagerRoot == null ? null : pagerRoot.findViewById(com.zenvovan.R.id.viewPager)));
        // Labels are set after setupWithViewPager because that call rebuilds the tabs from the
        // pager adapter, which would replace labels set earlier.
        rootView = this.getView();
        TabLayout.Tab tab = ((TabLayout) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.toolbar_tab))).getTabAt(0);
        // getTabAt returns null for an index past the last tab, so the label is skipped instead of
        // throwing.
        if (tab != null) {
            tab.setText("动态");
        }

        rootView = this.getView();
        tab = ((TabLayout) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.toolbar_tab))).getTabAt(1);
        if (tab != null) {
            tab.setText("相册");
        }

        rootView = this.getView();
        tab = ((TabLayout) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.toolbar_tab))).getTabAt(2);
        if (tab != null) {
            tab.setText("喜欢");
        }

    }

    private final MineViewModel getMineViewModel() {
        return (MineViewModel) this.mineViewModelDelegate.getValue();
    }

    // Moves, shrinks and recolors the header while the app bar collapses.
    private static final void onAppBarOffsetChanged(MineFragment fragment, AppBarLayout appBarLayout, int i) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // i runs from 0 when fully expanded to minus the total scroll range when fully collapsed;
        // with i = -200 the avatar moves about -15.4 in x and -122.7 in y, and the name about +25
        // in x and -163.9 in y.
        View rootView = fragment.getView();
        ((CircleImageView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.avatarTv))).setTranslationX((float) ((double) i / 13.0D));
        rootView = fragment.getView();
        ((CircleImageView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.avatarTv))).setTranslationY((float) ((double) i / 1.63D));
        rootView = fragment.getView();
        ((TextView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.nameTv))).setTranslationX((float) ((double) (-i) / 8.0D));
        rootView = fragment.getView();
        ((TextView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.nameTv))).setTranslationY((float) ((double) i / 1.22D));
        // This is the collapse ratio rounded to two decimals: i = -200 over a range of 400 gives
        // 0.50. A total scroll range of 0 makes divide throw ArithmeticException.
        BigDecimal bd = (new BigDecimal(-i)).divide(new BigDecimal(appBarLayout.getTotalScrollRange()), 2, 4);
        double alpha = bd.doubleValue();
        boolean isChangeTextColor = bd.doubleValue() > 0.78D;
        rootView = fragment.getView();
        ((CircleImageView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.avatarTv))).setScaleX((float) (1.0D - 0.65D * alpha));
        rootView = fragment.getView();
        CircleImageView avatarView = (CircleImageView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.avatarTv));
        double fullScale = 1.0D;
        double shrinkFactor = 0.65D;
        avatarView.setScaleY((float) (fullScale - shrinkFactor * alpha));
        rootView = fragment.getView();
        TextView nameTv;
        int textColor;
        // The name color switches once the ratio passes 0.78, for example at i = -320 of 400
        // (0.80), and switches back when it drops to 0.78 or below.
        if (isChangeTextColor) {
            nameTv = (TextView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.nameTv));
            textColor = -1;
        } else {
            nameTv = (TextView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.nameTv));
            textColor = Color.parseColor("#ff292c33");
        }

        nameTv.setTextColor(textColor);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Sets flags on the activity window's decor view, so they stay in effect for the whole
     * activity after this fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        // requireActivity() throws IllegalStateException if the fragment has no activity.
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Intrinsics.checkNotNullParameter(activity, "activity");
        View decorView = activity.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "activity.window.decorView");
        // fullscreen layout with light (dark-icon) status bar
        decorView.setSystemUiVisibility(9216);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Intrinsics.checkNotNullParameter(activity, "activity");
        View decorView = activity.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "activity.window.decorView");
        // fullscreen stable layout with default status bar icons
        decorView.setSystemUiVisibility(1280);
        // Runs on every resume, including the return from PersonActivity, so an edited profile is
        // refetched in addition to the RESULT_FIRST_USER repaint.
        getProfile();
    }

    public MineFragment() {
        Function0 ownerProducer = new FragmentProvider(this);

        this.mineViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MineViewModel.class), new ViewModelStoreProvider(ownerProducer), null);
        ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult it) {
                MineFragment.onActivityResult(MineFragment.this, it);
            }
        });
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {\n            if (it.resultCode == Activity.RESULT_OK) {\n                activity?.finish()\n            } else if (it.resultCode == Activity.RESULT_FIRST_USER) {\n                nameTv.text = BaseStorage.getNickName()\n                avatarTv.loadUrl(BaseStorage.getAvatar())\n            }\n        }");
        this.activityResultLauncher = launcher;
    }

    /**
     * Looks views up through getView() rather than the view parameter, so getView() must already
     * return the inflated layout; otherwise the first cast chain throws NullPointerException.
     */
    @Override
    public void onBindView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        View rootView = this.getView();

        ((AppBarLayout) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.app_bar_layout))).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                MineFragment.onAppBarOffsetChanged(MineFragment.this, appBarLayout, i);
            }
        });

        rootView = this.getView();
        View target = rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.avatarTv);
        Intrinsics.checkNotNullExpressionValue(target, "avatarTv");
        // Each view gets its own ClickHandler; the int selects its branch in ClickHandler.invoke,
        // and this fragment is the target cast there.
        Function1 clickHandler = (Function1) (new ClickHandler(0, this));

        CommonUtils.setOnClick(target, clickHandler);
        rootView = this.getView();
        target = rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.nameTv);
        Intrinsics.checkNotNullExpressionValue(target, "nameTv");
        clickHandler = (Function1) (new ClickHandler(1, this));

        CommonUtils.setOnClick(target, clickHandler);
        rootView = this.getView();
        target = rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.setting);
        Intrinsics.checkNotNullExpressionValue(target, "setting");
        clickHandler = (Function1) (new ClickHandler(2, this));

        CommonUtils.setOnClick(target, clickHandler);
    }

    @Override
    public int onInflaterViewId() {
        // The layout must define app_bar_layout, avatarTv, nameTv, idTv, nation, city, followTv,
        // setting, viewPager and toolbar_tab, since each is looked up in this class and used as a
        // non-null view.
        return com.zenvovan.R.layout.fragment_mine;
    }

    @Override
    public void setData() {
        // Builds only the tabs; the profile loads from onResume instead.
        this.setTab();
    }
}
