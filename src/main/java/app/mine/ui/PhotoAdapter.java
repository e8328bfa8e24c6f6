/*
 * Binds cells of a photo list. Each cell loads the Photo's image into its iv_photo view. Tapping
 * the cell opens a full-screen viewer through PhotoPreviewListener, which receives the holder, the
 * image view and the photo.
 */
package app.mine.ui;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.recycler.BaseRecyclerAdapter;
import app.base.recycler.BaseViewHolder;

import com.zenvovan.R;
import com.zenvovan.model.Photo;

import common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder commonHolder, Object it) {
        BaseViewHolder holder = (BaseViewHolder) commonHolder;
        Photo item = (Photo) it;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ImageView imageView = (ImageView) holder.findView(R.id.iv_photo);
        Intrinsics.checkNotNullExpressionValue(imageView, "image");
        CommonUtils.loadImage(imageView, item.getImg());
        // A new listener is made on each bind, so a recycled cell always previews the photo it
        // shows now.
        CommonUtils.setOnClick(imageView, new PhotoPreviewListener(holder, imageView, item));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_photo_item;
    }

}
