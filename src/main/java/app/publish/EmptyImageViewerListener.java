/*
 * A shared, stateless listener that does nothing but check its popup argument for null. The
 * viewer's source view is therefore never changed when the user pages to another image.
 */
package app.publish;

import com.lxj.xpopup.core.ImageViewerPopupView;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyImageViewerListener implements OnSrcViewUpdateListener {
    public static final EmptyImageViewerListener INSTANCE = new EmptyImageViewerListener();

    @Override
    public final void onSrcViewUpdate(ImageViewerPopupView imageViewerPopupView, int i) {
        Intrinsics.checkNotNullParameter(imageViewerPopupView, "popupView");
    }
}
