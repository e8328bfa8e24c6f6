/*
 * Shows a paged grid of photos in a BaseListView found by id in the fragment's view, loaded
 * through MineViewModel. onBindView shows the loading state, switches the recycler to a
 * three-column grid, binds Photo items with PhotoAdapter and installs a load-more listener.
 * setData asks for page 1, and the listener asks for later pages. Every request launches a
 * GetPhotoListCoroutine in the view model's scope, whose response goes to a callback that fills
 * the grid or shows the error state.
 */
package com.zenvovan.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenvovan.R;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.Photo;
import com.zenvovan.view.BaseListView;

import app.mine.ui.PhotoAdapter;
import app.viewmodel.GetPhotoListCoroutine;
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

public final class PhotoListFragment extends BaseFragment {
    /**
     * The view model is built on first access, in this fragment's own ViewModelStore, using the
     * fragment's default factory because the factory producer is null.
     */
    private final Lazy mineViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MineViewModel.class), new PhotoViewModelStoreProvider(new PhotoFragmentProvider(this)), null);

    @Override // com.zenvovan.base.BaseFragment
    public void _$_clearFindViewByIdCache() {
    }

    // Shows the loaded page on success and the error state otherwise.
    private static final class ListResultCallback extends Lambda implements Function1 {
        /**
         * A strong reference to the fragment, kept until the response arrives.
         */
        final PhotoListFragment fragment;

        ListResultCallback(PhotoListFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object p1) {
            // The coroutine must deliver a BaseResp, or this cast throws.
            BaseResp it = (BaseResp) p1;
            // A response for a view already destroyed is dropped.
            if (this.fragment.getView() == null) return Unit.INSTANCE;
            // true when the response succeeded
            if (CommonUtils.isSuccess(it)) {
                // Content is shown before the data is checked, so success with a null payload
                // shows content with nothing new added.
                View view = this.fragment.getView();
                ((BaseListView) (view == null ? null : view.findViewById(R.id.baseListView))).getStatusView().showContent();
                // The payload is read as a raw List of items for the grid.
                List data = (List) it.getData();
                if (data != null) {
                    View view2 = this.fragment.getView();
                    ((BaseListView) (view2 == null ? null : view2.findViewById(R.id.baseListView))).setData(data);
                }
            } else {
                // Any unsuccessful response shows the error state; photos already shown are not
                // cleared here.
                View view3 = this.fragment.getView();
                ((BaseListView) (view3 == null ? null : view3.findViewById(R.id.baseListView))).getStatusView().showError();
            }
            return Unit.INSTANCE;
        }
    }

    // Requests the next page when the list asks for more.
    private static final class LoadMoreCallback extends Lambda implements Function1 {
        final PhotoListFragment fragment;

        LoadMoreCallback(PhotoListFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object page) {
            // Unboxes the page the list asks for. For example, 2 becomes getList(2) and fetches
            // page 2.
            this.fragment.getList(((Number) page).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Each call makes its own callback and coroutine, separate from requests still in flight.
     */
    private final void getList(int i) {
        MineViewModel mineViewModel = getMineViewModel();
        ListResultCallback callBack = new ListResultCallback(this);
        // Loads the page in the view model's scope and hands the response to the callback
        BuildersKt.launch(ViewModelKt.getViewModelScope(mineViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetPhotoListCoroutine(mineViewModel, callBack, i));
    }

    @Override // com.zenvovan.base.BaseFragment
    public int onInflaterViewId() {
        // The shared list layout must contain baseListView, which every lookup here casts.
        return R.layout.base_list_fragment;
    }

    @Override // com.zenvovan.base.BaseFragment
    public void onBindView(View view) {
        // The base setup completes before the grid is configured.
        super.onBindView(view);
        View fragmentView = getView();
        ((BaseListView) (fragmentView == null ? null : fragmentView.findViewById(R.id.baseListView))).getStatusView().showLoading();
        // Three columns per row, so 7 photos fill rows of 3, 3 and 1.
        View fragmentView2 = getView();
        ((BaseListView) (fragmentView2 == null ? null : fragmentView2.findViewById(R.id.baseListView))).getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Photo is the only registered type, so each item in the fetched list must be a Photo.
        View fragmentView3 = getView();
        ((BaseListView) (fragmentView3 == null ? null : fragmentView3.findViewById(R.id.baseListView))).getAdapter().register(Photo.class, new PhotoAdapter());
        View fragmentView4 = getView();
        ((BaseListView) (fragmentView4 != null ? fragmentView4.findViewById(R.id.baseListView) : null)).setOnLoadMoreListener(new LoadMoreCallback(this));
    }

    private final MineViewModel getMineViewModel() {
        // Lazily created on the first call and cached for later calls.
        return (MineViewModel) this.mineViewModel$delegate.getValue();
    }

    @Override // com.zenvovan.base.BaseFragment
    public void setData() {
        super.setData();
        // The initial load requests page 1.
        getList(1);
    }
}
