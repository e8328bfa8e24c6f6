/*
 * Wraps a SmartRefreshLayout around a RecyclerView fed by a MultiTypeAdapter, with a StatusView
 * laid over both for the loading, empty and error states. Pull-down, pull-up and the status view's
 * retry tap all go through load, which records the requested page before handing it to the owner's
 * listener. The owner answers later with setData, which reads that recorded page to choose between
 * replacing and appending. The item list is shared with the adapter, so each change to it is
 * followed by a notify call.
 */
package com.zenvovan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvovan.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A pull-to-refresh list: pull-down asks the load listener for page 1, pull-up for the next page;
 * setData replaces the items on page 1 and appends them after it. An error's tap asks again for
 * the same page (the retry listener when set, else the load listener).
 */
public class BaseListView extends FrameLayout {

    /**
     * Handed to the adapter once in the constructor and never replaced, so setData changes it in
     * place; getItems returns this same list.
     */
    private final List<Object> items = new ArrayList<>();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final StatusView statusView;
    /**
     * Holds the page most recently asked for, not the last one shown; it starts at 1 so the first
     * setData replaces.
     */
    private int page = 1;
    private Function1<Integer, Unit> onLoadMoreListener;
    private Function1<Integer, Unit> onRetryListener;

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_list_view, this, true);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        statusView = findViewById(R.id.statusView);
        adapter.setItems(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> load(onLoadMoreListener, 1));
        // The next page is counted from the recorded one: after page 1 is shown, a pull-up asks
        // for 2.
        refreshLayout.setOnLoadMoreListener(layout -> load(onLoadMoreListener, page + 1));
        statusView.setOnRetry(v -> {
            statusView.showLoading();
            // Retries the recorded page, so a failed request for page 3 is asked for again as 3.
            load(onRetryListener != null ? onRetryListener : onLoadMoreListener, page);
        });
    }

    private void load(Function1<Integer, Unit> listener, int page) {
        // The page is stored before the listener runs because setData later reads this field; with
        // no listener, both spinners are stopped so the gesture does not hang.
        this.page = page;
        if (listener != null) listener.invoke(page);
        else refreshLayout.finishRefresh().finishLoadMore();
    }

    public void setData(List<?> list) {
        // Page 1, or any page set to 0 or below through setPage, clears first; a later page
        // appends, so [a, b] plus page 2's [c] gives [a, b, c].
        if (page <= 1) items.clear();
        items.addAll(list);
        // Notifies the whole list because a replace can shrink it.
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Emptiness is judged on all the items held, so an empty later page after earlier content
        // still shows the content.
        if (items.isEmpty()) statusView.showEmpty();
        else statusView.showContent();
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public List<Object> getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    /**
     * Sets which page the next setData treats as first, and the page that pull-up and retry count
     * from.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public StatusView getStatusView() {
        return statusView;
    }

    public void setOnLoadMoreListener(Function1<Integer, Unit> listener) {
        onLoadMoreListener = listener;
    }

    public void setOnRetryListener(Function1<Integer, Unit> listener) {
        onRetryListener = listener;
    }
}
