/*
 * Shows each photo URL string as one grid cell. onCreateViewHolder inflates home_photo_item and
 * caches its iv_photo view in a PhotoViewHolder. onBindViewHolder loads the URL into that view and
 * attaches a PhotoClickHandler. The handler uses the stored Context to build its image viewer, and
 * it reads the full URL list back from the MultiTypeAdapter this binder is registered with.
 */
package app.home.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zenvovan.R;

import common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoAdapter extends ItemViewBinder {
    /**
     * PhotoClickHandler needs this context to create the viewer popup; nothing in this binder
     * reads it directly.
     */
    public final Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        PhotoAdapter.PhotoViewHolder typedHolder = (PhotoAdapter.PhotoViewHolder) holder;
        String photoUrl = (String) item;
        Intrinsics.checkNotNullParameter(typedHolder, "holder");
        Intrinsics.checkNotNullParameter(photoUrl, "item");
        CommonUtils.loadImage(typedHolder.image, photoUrl);
        // The click handler keeps the holder rather than a position, so the position is read only
        // when the tap happens.
        CommonUtils.setOnClick(typedHolder.image, new PhotoClickHandler(this, typedHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.home_photo_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layout.home_photo_item, parent, false)");
        return new PhotoAdapter.PhotoViewHolder(view);
    }

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.iv_photo);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.iv_photo)");
            this.image = (ImageView) view;
        }
    }
}
