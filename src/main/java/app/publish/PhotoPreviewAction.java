package app.publish;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.ImageViewerPopupView;

import app.core.ui.PhotoImageLoader;

import g.g.b.c.d;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;
import h.p.c.i_2;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPreviewAction extends i_2 implements l<View, k_2> {
    public final SelectedPhotoAdapter.PhotoViewHolder holder;
    public final SelectedPhotoAdapter adapter;

    public PhotoPreviewAction(SelectedPhotoAdapter adapter, SelectedPhotoAdapter.PhotoViewHolder holder) {
        super(1);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public k_2 invoke(View it) {
        h_2.e(it, "it");
        // Paths are collected in list order, so index adapterPosition in arrayList is the tapped
        // photo. For example, with three photos, tapping the second passes 1, and the viewer opens
        // on the second path.
        ArrayList<Object> arrayList = new ArrayList<>();
        for (LocalMedia media : (List<LocalMedia>) (List) adapter.a().a_4) {
            arrayList.add(media.getCompressPath());
        }
        Context context = adapter.context;
        d dVar = new d();
        SelectedPhotoAdapter.PhotoViewHolder viewHolder = holder;
        ImageView imageView = viewHolder.photoView;
        // The holder's current position is used, not the bind-time one, so the start index matches
        // arrayList after deletions.
        int adapterPosition = viewHolder.getAdapterPosition();
        EmptyImageViewerListener empty = EmptyImageViewerListener.INSTANCE;
        PhotoImageLoader photoImageLoader = new PhotoImageLoader();
        ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(context);
        imageViewerPopupView.u(imageView, adapterPosition);
        imageViewerPopupView.x = arrayList;
        imageViewerPopupView.K = false;
        imageViewerPopupView.E = true;
        imageViewerPopupView.F = -1;
        imageViewerPopupView.G = -1;
        imageViewerPopupView.H = -1;
        imageViewerPopupView.I = true;
        imageViewerPopupView.z = empty;
        imageViewerPopupView.y = photoImageLoader;
        imageViewerPopupView.b_3 = dVar;
        imageViewerPopupView.p();
        return k_2.a;
    }
}
