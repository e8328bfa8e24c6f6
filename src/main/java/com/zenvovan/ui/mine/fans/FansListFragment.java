package com.zenvovan.ui.mine.fans;

import android.view.View;

import app.main.page.mine.item.FansItemBinder;
import app.viewmodel.FansFetcher;
import app.viewmodel.FollowListFetcher;
import app.viewmodel.MineViewModel;

import com.zenvovan.R;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.FansModel;
import com.zenvovan.view.BaseListView;

import e.u.c0;

import h.c_2;
import h.k_2;
import h.p.b.l;
import h.p.c.f_2;
import h.p.c.i_2;
import h.p.c.r;

/**
 * Paged list of follows or fans, chosen by the "type" argument.
 */
public final class FansListFragment extends BaseFragment {

    private final c_2 mineViewModel$delegate;
    private int type;

    public static final Companion Companion = new Companion(null);

    public FansListFragment() {
        FragmentOwnerProducer ownerProducer = new FragmentOwnerProducer(this);
        // The view model is scoped to this fragment itself, so each tab gets its own
        // MineViewModel.
        mineViewModel$delegate = e.b.a.l.i_2.z(this, r.a(MineViewModel.class),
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
        // requireArguments throws if the fragment was created without arguments; "type" defaults
        // to 0 when absent.
        type = requireArguments().getInt("type");
        View statusRoot = getView();
        ((BaseListView) (statusRoot == null ? null : statusRoot.findViewById(R.id.baseListView)))
                .getStatusView().e();
        View adapterRoot = getView();
        ((BaseListView) (adapterRoot == null ? null : adapterRoot.findViewById(R.id.baseListView)))
                .getAdapter().b(FansModel.class, new FansItemBinder());
        View listenerRoot = getView();
        ((BaseListView) (listenerRoot == null ? null : listenerRoot.findViewById(R.id.baseListView)))
                .setOnPageLoadListener(new PageLoadListener(this));
    }

    @Override
    public void setData() {
        super.setData();
        // Pages start at 1.
        getList(1);
    }

    // Type 0 loads the follow list, any other type loads the fans list
    private final void getList(int page) {
        if (type == 0) {
            MineViewModel mineViewModel = getMineViewModel();
            FansListCallback callback = new FansListCallback(0, this);
            // The kind passed to FansListCallback must match the fetcher so results reach the
            // right branch.
            c0.g0(e.b.a.l.i_2.Q(mineViewModel), null, 0,
                    new FollowListFetcher(mineViewModel, callback, page, null), 3, null);
        } else {
            MineViewModel mineViewModel = getMineViewModel();
            FansListCallback callback = new FansListCallback(1, this);
            c0.g0(e.b.a.l.i_2.Q(mineViewModel), null, 0,
                    new FansFetcher(mineViewModel, callback, page, null), 3, null);
        }
    }

    /**
     * Forwards the page number requested by the list to getList.
     */
    static final class PageLoadListener extends i_2 implements l {
        final FansListFragment fragment;
        @Override
        public Object invoke(Object o) {
            int page = ((Number) o).intValue();

            fragment.getList(page);
            return k_2.a;
        }

        public PageLoadListener(FansListFragment fragment) {
            super(1);
            this.fragment = fragment;
        }
    }
    public static final class Companion {
        public Companion(f_2 marker) {
        }
    }
}
