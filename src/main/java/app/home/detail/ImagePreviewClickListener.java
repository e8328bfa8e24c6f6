/*
 * Opens a full-screen viewer for one image when a view is clicked. The viewer is created directly
 * with new. The tapped holder's image view is the source view for the open and close animation,
 * and the stored URL is the single image. Images load through PreviewImageLoader, and a default
 * PopupInfo is attached just before show().
 */
package app.home.detail;

import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.zenvovan.ui.home.DynamicDetailActivity;
import com.youth.banner.holder.BannerImageHolder;

import app.ui.PreviewImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// image preview click listener
public final class ImagePreviewClickListener extends Lambda implements Function1 {
    public final DynamicDetailActivity activity;
    public final BannerImageHolder holder;
    public final String imageUrl;

    @Override
    public Object invoke(Object arg) {
        View it = (View) arg;
        // The clicked view itself is only null-checked; the source view comes from the held banner
        // holder instead.
        Intrinsics.checkNotNullParameter(it, "it");
        DynamicDetailActivity context = this.activity;
        PopupInfo popupInfo = new PopupInfo();
        ImageView imageView = holder.imageView;
        String url = this.imageUrl;
        PreviewImageLoader loader = new PreviewImageLoader();
        ImageViewerPopupView view = new ImageViewerPopupView(context);
        view.setSingleSrcView(imageView, url);
        view.isInfinite(false);
        view.setPlaceholderColor(0);
        view.setPlaceholderStrokeColor(0);
        view.setPlaceholderRadius(0);
        view.isShowSaveButton(true);
        view.setXPopupImageLoader(loader);
        // Attached by hand before show(), since the viewer is created with new rather than through
        // a builder that would supply it.
        view.popupInfo = popupInfo;
        view.show();
        return Unit.INSTANCE;
    }

    public ImagePreviewClickListener(DynamicDetailActivity activity, BannerImageHolder holder, String imageUrl) {
        super(1);
        this.activity = activity;
        this.holder = holder;
        this.imageUrl = imageUrl;
    }
}
