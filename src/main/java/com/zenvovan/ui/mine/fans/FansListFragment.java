/*
 * Loads a paged list of FansModel rows into the BaseListView of its layout, either the follow list
 * or the fans list depending on the type argument. onBindView reads the type, shows the loading
 * state, registers FansAdapter and a load-more listener, and setData then requests page 1. Each
 * request runs as a coroutine in MineViewModel's scope through FollowListFetcher or FansFetcher,
 * and FansListCallback receives the result and fills the list or shows an error. The type must be
 * read before getList runs, because getList branches on it.
 */
package com.zenvovan.ui.mine.fans;

import android.view.View;

import app.mine.ui.FansAdapter;
import app.viewmodel.FansFetcher;
import app.viewmodel.FollowListFetcher;
import app.viewmodel.MineViewModel;

import com.zenvovan.R;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.FansModel;
import com.zenvovan.view.BaseListView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FansListFragment extends BaseFragment {

    /**
     * MineViewModel is scoped to this fragment's own ViewModelStore, because the owner producer
     * returns the fragment itself, so it is not shared with the activity.
     */
    private final Lazy mineViewModel$delegate;
    /**
     * 0 means the follow list and any other value the fans list; it stays 0 until onBindView reads
     * the argument.
     */
    private int type;

    public static final Companion Companion = new Companion(null);

    public FansListFragment() {
        FragmentOwnerProducer ownerProducer = new FragmentOwnerProducer(this);
        mineViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MineViewModel.class),
                new FragmentViewModelStoreProducer(ownerProducer), null);
    }

    private final MineViewModel getMineViewModel() {
        return (MineViewModel) this.mineViewModel$delegate.getValue();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public int onInflaterViewId() {
        return R.layout.base_list_fragment;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        // requireArguments throws if no Bundle was set, and a Bundle without the key gives 0, the
        // follow list.
        type = requireArguments().getInt("type");
        View statusRoot = getView();
        ((BaseListView) (statusRoot == null ? null : statusRoot.findViewById(R.id.baseListView)))
                .getStatusView().showLoading();
        View adapterRoot = getView();
        ((BaseListView) (adapterRoot == null ? null : adapterRoot.findViewById(R.id.baseListView)))
                .getAdapter().register(FansModel.class, new FansAdapter());
        View listenerRoot = getView();
        ((BaseListView) (listenerRoot == null ? null : listenerRoot.findViewById(R.id.baseListView)))
                .setOnLoadMoreListener(new PageLoadListener(this));
    }

    @Override
    public void setData() {
        super.setData();
        // The first page is 1, not 0.
        getList(1);
    }

    // Type 0 loads the follow list, any other type loads the fans list
    private final void getList(int page) {
        if (type == 0) {
            MineViewModel mineViewModel = getMineViewModel();
            FansListCallback callback = new FansListCallback(0, this);
            // The coroutine runs in the view model's scope, so it is cancelled when that view
            // model is cleared, not when the view is destroyed; the getView check in
            // FansListCallback covers the time in between.
            BuildersKt.launch(ViewModelKt.getViewModelScope(mineViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new FollowListFetcher(mineViewModel, callback, page));
        } else {
            MineViewModel mineViewModel = getMineViewModel();
            FansListCallback callback = new FansListCallback(1, this);
            BuildersKt.launch(ViewModelKt.getViewModelScope(mineViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new FansFetcher(mineViewModel, callback, page));
        }
    }

    /**
     * Forwards the load-more page number to getList, and holds a strong reference to the fragment.
     */
    static final class PageLoadListener extends Lambda implements Function1 {
        final FansListFragment fragment;
        @Override
        public Object invoke(Object o) {
            int page = ((Number) o).intValue();

            fragment.getList(page);
            return Unit.INSTANCE;
        }

        public PageLoadListener(FansListFragment fragment) {
            super(1);
            this.fragment = fragment;
        }
    }
    /**
     * Has no members; each fragment is made with the plain constructor plus an arguments Bundle.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
