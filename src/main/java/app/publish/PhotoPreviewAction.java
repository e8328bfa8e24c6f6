/*
 * Click handler that opens an XPopup gallery viewer over all photos chosen so far. It collects the
 * compressed path of each LocalMedia in the adapter's list and starts at the tapped holder's
 * position. The viewer opens from that holder's photo view. Paging is not infinite, placeholders
 * and a save button are shown, and the shared no-op listener keeps the source view fixed while the
 * user swipes.
 */
package app.publish;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.ImageViewerPopupView;

import app.ui.PreviewImageLoader;

import com.lxj.xpopup.core.PopupInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPreviewAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final SelectedPhotoAdapter.PhotoViewHolder holder;
    public final SelectedPhotoAdapter adapter;

    public PhotoPreviewAction(SelectedPhotoAdapter adapter, SelectedPhotoAdapter.PhotoViewHolder holder) {
        super(1);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ArrayList<Object> arrayList = new ArrayList<>();
        // The items are cast to LocalMedia without a check, so the list must hold only LocalMedia;
        // a null compress path is added as null.
        for (LocalMedia media : (List<LocalMedia>) (List) adapter.getAdapter().getItems()) {
            arrayList.add(media.getCompressPath());
        }
        Context context = adapter.context;
        PopupInfo dVar = new PopupInfo();
        SelectedPhotoAdapter.PhotoViewHolder viewHolder = holder;
        ImageView imageView = viewHolder.photoView;
        // The start index lines up with the URL list because both follow the adapter's order. For
        // example, tapping the third photo opens the viewer at index 2.
        int adapterPosition = viewHolder.getAdapterPosition();
        EmptyImageViewerListener empty = EmptyImageViewerListener.INSTANCE;
        PreviewImageLoader photoImageLoader = new PreviewImageLoader();
        ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(context);
        imageViewerPopupView.setSrcView(imageView, adapterPosition);
        imageViewerPopupView.setImageUrls(arrayList);
        imageViewerPopupView.isInfinite(false);
        imageViewerPopupView.isShowPlaceholder(true);
        imageViewerPopupView.setPlaceholderColor(-1);
        imageViewerPopupView.setPlaceholderStrokeColor(-1);
        imageViewerPopupView.setPlaceholderRadius(-1);
        imageViewerPopupView.isShowSaveButton(true);
        imageViewerPopupView.setSrcViewUpdateListener(empty);
        imageViewerPopupView.setXPopupImageLoader(photoImageLoader);
        imageViewerPopupView.popupInfo = dVar;
        imageViewerPopupView.show();
        return Unit.INSTANCE;
    }
}
