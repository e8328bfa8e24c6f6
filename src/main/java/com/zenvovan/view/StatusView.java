/*
 * Shows either a progress view or a message text over the list, and is removed entirely for
 * content. The owner registers its retry listener once through setOnRetry, but it becomes the
 * click listener only while the error state is shown, because show clears it for every state.
 */
package com.zenvovan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvovan.R;

/**
 * Covers the list while it loads, is empty or failed; showContent uncovers it. Only the error
 * state answers a tap (the owner's retry).
 */
public class StatusView extends FrameLayout {

    private final View progress;
    private final TextView text;
    private OnClickListener onRetry;

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_status_view, this, true);
        progress = findViewById(R.id.statusProgress);
        text = findViewById(R.id.statusText);
    }

    void setOnRetry(OnClickListener listener) {
        onRetry = listener;
    }

    public void showLoading() {
        show(true, 0);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showError() {
        show(false, R.string.base_load_error);
        // Must come after show, which clears the click listener first.
        setOnClickListener(onRetry);
    }

    public void showEmpty() {
        show(false, R.string.base_empty);
    }

    private void show(boolean loading, int textId) {
        setVisibility(VISIBLE);
        // Clearing drops a retry left from an earlier error, while staying clickable keeps taps
        // from reaching the list beneath.
        setOnClickListener(null);
        setClickable(true);
        progress.setVisibility(loading ? VISIBLE : GONE);
        text.setVisibility(loading ? GONE : VISIBLE);
        // Text is set only for non-loading states, so the 0 passed by showLoading is never used as
        // a resource.
        if (!loading) text.setText(textId);
    }
}
