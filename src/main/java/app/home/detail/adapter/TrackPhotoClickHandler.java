/*
 * Opens a full-screen viewer for a feed post's only photo when its single image view is tapped. It
 * animates from the holder's photo view and loads through PreviewImageLoader. Unlike the grid
 * viewer, it sets no placeholder, paging or save-button options, so those keep the viewer's
 * defaults.
 */
package app.home.detail.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.zenvovan.model.RecommendModel;

import app.ui.PreviewImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// track photo click handler
public final class TrackPhotoClickHandler extends Lambda implements Function1 {
    public final TrackAdapter adapter;
    public final TrackAdapter.TrackViewHolder holder;
    public final RecommendModel model;

    @Override
    public Object invoke(Object arg) {
        View it = (View) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        Activity activity = adapter.activity;
        PopupInfo popupInfo = new PopupInfo();
        ImageView photoView = this.holder.photoView;
        // Read at click time, so the model must still hold at least one photo; TrackAdapter
        // attaches this handler only when the post has exactly one.
        String img = model.getPhotos().get(0).getImg();
        PreviewImageLoader loader = new PreviewImageLoader();
        ImageViewerPopupView view = new ImageViewerPopupView(activity);
        view.setSingleSrcView(photoView, img);
        view.setXPopupImageLoader(loader);
        view.popupInfo = popupInfo;
        view.show();
        return Unit.INSTANCE;
    }

    public TrackPhotoClickHandler(TrackAdapter adapter, TrackAdapter.TrackViewHolder holder, RecommendModel model) {
        super(1);
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }
}
