/*
 * Click handler that opens an XPopup image viewer for one photo. The holder's item view supplies
 * the Context, the tapped ImageView is the view the viewer opens from, and the photo's image URL
 * is the one picture shown. Images are loaded through a new PreviewImageLoader each time.
 */
package app.mine.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.base.recycler.BaseViewHolder;
import app.ui.PreviewImageLoader;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.zenvovan.model.Photo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhotoPreviewListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final BaseViewHolder holder;
    public final ImageView imageView;
    public final Photo photo;

    public PhotoPreviewListener(BaseViewHolder holder, ImageView imageView, Photo photo) {
        super(1);
        this.holder = holder;
        this.imageView = imageView;
        this.photo = photo;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = this.holder.itemView.getContext();
        PopupInfo popupInfo = new PopupInfo();
        ImageView imageView = this.imageView;
        String str = this.photo.getImg();
        PreviewImageLoader imageLoader = new PreviewImageLoader();
        ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(context);
        // Uses a single source view and URL, so the viewer has just this one image and no list to
        // page through.
        imageViewerPopupView.setSingleSrcView(imageView, str);
        imageViewerPopupView.setXPopupImageLoader(imageLoader);
        // The popup gets a fresh PopupInfo with default settings before show().
        imageViewerPopupView.popupInfo = popupInfo;
        imageViewerPopupView.show();
        return Unit.INSTANCE;
    }
}
