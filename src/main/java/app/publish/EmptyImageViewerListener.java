package app.publish;

import com.lxj.xpopup.core.ImageViewerPopupView;

import g.g.b.f.f_2;

import h.p.c.h_2;

/**
 * Holds no state, so one shared instance serves every viewer. The callback changes nothing on the
 * popup.
 */
public final class EmptyImageViewerListener implements f_2 {
    public static final EmptyImageViewerListener INSTANCE = new EmptyImageViewerListener();

    @Override
    public final void a(ImageViewerPopupView imageViewerPopupView, int i) {
        h_2.e(imageViewerPopupView, "popupView");
    }
}
