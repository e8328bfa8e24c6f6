/*
 * A source-view update listener for the image viewer that only checks its argument is non-null and
 * otherwise does nothing.
 */
package app.home.detail.adapter;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import kotlin.jvm.internal.Intrinsics;

// empty image viewer listener
public final class EmptyImageViewerListener implements OnSrcViewUpdateListener {
    /**
     * Stateless, so every viewer can share this single instance.
     */
    public static final EmptyImageViewerListener INSTANCE = new EmptyImageViewerListener();

    @Override
    public final void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
        Intrinsics.checkNotNullParameter(popupView, "popupView");
    }
}
