package app.mine.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.base.recycler.BaseViewHolder;
import app.core.ui.PhotoImageLoader;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.zenvovan.model.Photo;

import g.g.b.c.d;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;
import h.p.c.i_2;

/**
 * Click handler for one photo row. It keeps the holder, view and photo captured at bind time, so
 * the preview always shows this row's image.
 */
public final class PhotoPreviewListener extends i_2 implements l<View, k_2> {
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
    public k_2 invoke(View it) {
        h_2.e(it, "it");
        // The context is read from the row's view at click time, so the popup is tied to the
        // screen that hosts the list.
        Context context = this.holder.itemView.getContext();
        d dVar = new d();
        ImageView imageView = this.imageView;
        String str = this.photo.getImg();
        PhotoImageLoader imageLoader = new PhotoImageLoader();
        ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(context);
        imageViewerPopupView.t(imageView, str);
        imageViewerPopupView.y = imageLoader;
        imageViewerPopupView.b_3 = dVar;
        imageViewerPopupView.p();
        return k_2.a;
    }
}
