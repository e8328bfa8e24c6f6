/*
 * Shared factory for the refresh layout's default header. Each call builds a new ClassicsHeader
 * for the given context and ignores the layout argument.
 */
package app.push;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public final class DefaultLoader implements DefaultRefreshHeaderCreator {
    public static final DefaultLoader instance = new DefaultLoader();

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }
}
