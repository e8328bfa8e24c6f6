package app.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenvovan.R;

import e.u.c0;

import g.d.a.c_2;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;

/**
 * Shows the media picked for a post by their compressed paths, with a delete and a preview action
 * per row. onDelete receives the row's adapter position.
 */
public final class SelectedPhotoAdapter extends c_2 {
    public final Context context;
    public final l<Integer, k_2> onDelete;

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView deleteView;
        public final ImageView photoView;

        public PhotoViewHolder(View view) {
            super(view);
            h_2.e(view, "itemView");
            View findViewById = view.findViewById(R.id.iv_photo);
            h_2.d(findViewById, "itemView.findViewById(R.id.iv_photo)");
            this.photoView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_del);
            h_2.d(findViewById2, "itemView.findViewById(R.id.iv_del)");
            this.deleteView = (ImageView) findViewById2;
        }
    }

    public SelectedPhotoAdapter(Context context2, l<? super Integer, k_2> lVar) {
        h_2.e(lVar, "del");
        this.context = context2;
        // This unchecked cast only drops the wildcard, so onDelete can be invoked with an Integer.
        this.onDelete = (l<Integer, k_2>) lVar;
    }

    @Override
    public void b(RecyclerView.ViewHolder commonHolder, Object it) {
        PhotoViewHolder holder = (PhotoViewHolder) commonHolder;
        LocalMedia item = (LocalMedia) it;
        h_2.e(holder, "holder");
        h_2.e(item, "item");
        c0.k0(holder.photoView, item.getCompressPath(), 0, 2);
        // Both actions capture the holder rather than a position. The position is read when
        // clicked, so it stays right after earlier rows are removed.
        c0.l(holder.deleteView, new PhotoDeleteAction(this, holder));
        c0.l(holder.photoView, new PhotoPreviewAction(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder d(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        h_2.e(layoutInflater, "inflater");
        h_2.e(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View inflate = layoutInflater.inflate(R.layout.add_photo_item, viewGroup, false);
        h_2.d(inflate, "inflater.inflate(R.layout.add_photo_item, parent, false)");
        return new PhotoViewHolder(inflate);
    }
}
