/*
 * Factory for the refresh layout's default footer. Each call builds a fresh ClassicsFooter on the
 * caller's context, and a single static instance is exposed for registration.
 */
package app.push;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

/**
 * Shared instance; it makes the classic footer.
 */
public final class NoopTracker implements DefaultRefreshFooterCreator {
    public static final NoopTracker instance = new NoopTracker();

    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }
}
