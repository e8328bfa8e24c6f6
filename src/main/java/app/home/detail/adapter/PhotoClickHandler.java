/*
 * Opens a swipeable image viewer over every photo in the grid when one cell is tapped. It takes
 * the URL list from the MultiTypeAdapter the PhotoAdapter is registered with, and starts at the
 * tapped holder's adapter position. For example, tapping the third of four photos gives position 2
 * and opens image 3 of 4.
 */
package app.home.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;

import app.ui.PreviewImageLoader;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// photo click handler
public final class PhotoClickHandler extends Lambda implements Function1 {
    public final PhotoAdapter adapter;
    public final PhotoAdapter.PhotoViewHolder holder;

    @Override
    public Object invoke(Object arg) {
        View it = (View) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = this.adapter.context;
        PopupInfo popupInfo = new PopupInfo();
        ImageView image = this.holder.image;
        // Read at click time, so the starting index matches the holder's current place in the list
        // rather than where it was first bound.
        int adapterPosition = this.holder.getAdapterPosition();
        List urls = this.adapter.getAdapter().getItems();
        EmptyImageViewerListener listener = EmptyImageViewerListener.INSTANCE;
        PreviewImageLoader loader = new PreviewImageLoader();
        ImageViewerPopupView view = new ImageViewerPopupView(context);
        view.setSrcView(image, adapterPosition);
        view.setImageUrls(urls);
        view.isInfinite(false);
        view.isShowPlaceholder(true);
        view.setPlaceholderColor(-1);
        view.setPlaceholderStrokeColor(-1);
        view.setPlaceholderRadius(-1);
        view.isShowSaveButton(true);
        // A do-nothing listener leaves the source view as the tapped cell while the user pages
        // through the images.
        view.setSrcViewUpdateListener(listener);
        view.setXPopupImageLoader(loader);
        view.popupInfo = popupInfo;
        view.show();
        return Unit.INSTANCE;
    }

    public PhotoClickHandler(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder) {
        super(1);
        this.adapter = adapter;
        this.holder = holder;
    }
}
