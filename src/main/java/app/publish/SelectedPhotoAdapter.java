/*
 * MultiType binder for the photos chosen for a post. Each cell inflates add_photo_item, shows the
 * LocalMedia's compressed path and wires two clicks. The delete icon passes the cell's position to
 * onDelete through PhotoDeleteAction. The photo opens a gallery viewer through PhotoPreviewAction,
 * which reads this binder's context and its item list.
 */
package app.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenvovan.R;

import common.util.CommonUtils;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedPhotoAdapter extends ItemViewBinder {
    public final Context context;
    /**
     * Called with the adapter position of the cell whose delete icon was tapped; the owner decides
     * what that does.
     */
    public final Function1<Integer, Unit> onDelete;

    /**
     * Holds the photo and delete views, looked up once per inflated cell, so binding does no view
     * lookups.
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView deleteView;
        public final ImageView photoView;

        public PhotoViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.iv_photo);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_photo)");
            this.photoView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_del);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_del)");
            this.deleteView = (ImageView) findViewById2;
        }
    }

    /**
     * Only the callback is null-checked; context is stored as given and is later used to build the
     * preview popup.
     */
    public SelectedPhotoAdapter(Context context, Function1<? super Integer, Unit> delete) {
        Intrinsics.checkNotNullParameter(delete, "del");
        this.context = context;
        this.onDelete = (Function1<Integer, Unit>) delete;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder commonHolder, Object it) {
        PhotoViewHolder holder = (PhotoViewHolder) commonHolder;
        LocalMedia item = (LocalMedia) it;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        CommonUtils.loadImage(holder.photoView, item.getCompressPath());
        // Both listeners are rebuilt on each bind. They keep the holder rather than a position, so
        // the position is read at click time.
        CommonUtils.setOnClick(holder.deleteView, new PhotoDeleteAction(this, holder));
        CommonUtils.setOnClick(holder.photoView, new PhotoPreviewAction(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.add_photo_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layout.add_photo_item, parent, false)");
        return new PhotoViewHolder(inflate);
    }
}
