/*
 * Shows a message list in the BaseListView of the fragment_message layout. onBindView registers
 * MessageAdapter for MessageModel items, shows the loading state, turns off pull-to-refresh and
 * points the retry listener at getList, and setData calls getList for the first load. getList
 * launches MessageListFetcher in the view model's coroutine scope, and the callback either fills
 * the list or shows the error state. The view model is created lazily and kept in this fragment's
 * own ViewModelStore through FragmentProvider and ViewModelStoreProvider, not the activity's.
 */
package com.zenvovan.ui.message;

import android.view.View;

import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.MessageModel;
import com.zenvovan.view.BaseListView;

import app.message.MessageAdapter;
import app.viewmodel.MessageListFetcher;
import app.viewmodel.MessageViewModel;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import common.util.CommonUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;
import java.util.Objects;

public final class MessageFragment extends BaseFragment {

    /**
     * Nothing is created until getMessageViewModel calls getValue; later calls return that same
     * instance.
     */
    private final Lazy messageViewModelDelegate;

    /**
     * Each call launches its own coroutine, with no check for a request already running; the first
     * load and every retry come through here.
     */
    private final void getList() {
        MessageViewModel messageViewModel = this.getMessageViewModel();
        final class ResponseCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                BaseResp it = (BaseResp) o;
                Intrinsics.checkNotNullParameter(it, "it");
                // A response for a view already destroyed is dropped.
                if (MessageFragment.this.getView() == null) return Unit.INSTANCE;
                // A failed response shows the error state (a tap retries); null data is dropped.
                if (CommonUtils.isSuccess(it)) {
                    // The payload is cast to a raw List without checking its items; an empty list
                    // is still passed to setData.
                    List list = (List) it.getData();
                    if (list != null) {
                        // getView() is read again inside the callback because the view can be
                        // destroyed or recreated while the request runs.
                        View view = MessageFragment.this.getView();
                        ((BaseListView) (view == null ? null : view.findViewById(com.zenvovan.R.id.baseListView))).setData(list);
                    }
                } else {
                    ((BaseListView) MessageFragment.this.getView().findViewById(com.zenvovan.R.id.baseListView)).getStatusView().showError();
                }

                return Unit.INSTANCE;
            }

            public ResponseCallback() {
                super(1);
            }
        }

        Function1 callBack = new ResponseCallback();
        // These checks run on the calling thread, so a missing view model or callback fails before
        // any coroutine starts.
        Objects.requireNonNull(messageViewModel);
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        // 2 asks for the type-2 messages: what others did to this user and their posts.
        BuildersKt.launch(ViewModelKt.getViewModelScope(messageViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MessageListFetcher(messageViewModel, callBack, 2));
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public MessageFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // Passing null as the last argument leaves the factory to createViewModelLazy's default,
        // the fragment's default view-model factory.
        messageViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MessageViewModel.class), new ViewModelStoreProvider(fragmentProvider), null);
    }

    private final MessageViewModel getMessageViewModel() {
        return (MessageViewModel) this.messageViewModelDelegate.getValue();
    }

    /**
     * Works through getView() rather than the view parameter, so getView() must already return the
     * inflated layout; otherwise each cast chain throws NullPointerException.
     */
    @Override
    public void onBindView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        View rootView = this.getView();
        ((BaseListView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.baseListView))).getAdapter().register(MessageModel.class, new MessageAdapter());
        rootView = this.getView();
        ((BaseListView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.baseListView))).getStatusView().showLoading();
        // With pull-to-refresh off, reloading after the first fetch goes through the retry
        // listener set below.
        rootView = this.getView();
        ((BaseListView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.baseListView))).getRefreshLayout().setEnableRefresh(false);
        rootView = this.getView();
        final class RetryCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                ((Number) o).intValue();
                // The integer argument is unboxed and ignored; every retry reloads the list
                // through getList.
                MessageFragment.this.getList();
                return Unit.INSTANCE;
            }

            public RetryCallback() {
                super(1);
            }
        }

        ((BaseListView) (rootView == null ? null : rootView.findViewById(com.zenvovan.R.id.baseListView))).setOnRetryListener(new RetryCallback());
    }

    @Override
    public int onInflaterViewId() {
        // The layout must contain a view with id baseListView, since every lookup here casts it to
        // BaseListView.
        return com.zenvovan.R.layout.fragment_message;
    }

    @Override
    public void setData() {
        this.getList();
    }
}
