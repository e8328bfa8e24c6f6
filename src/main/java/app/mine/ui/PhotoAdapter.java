package app.mine.ui;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.recycler.BaseRecyclerAdapter;
import app.base.recycler.BaseViewHolder;

import com.zenvovan.R;
import com.zenvovan.model.Photo;

import e.u.c0;

import h.p.c.h_2;

/**
 * Each row is a Photo shown in mine_photo_item. The casts in the bind assume every item is a
 * BaseViewHolder and Photo pair.
 */
public final class PhotoAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindDefViewHolder(RecyclerView.ViewHolder commonHolder, Object it) {
        BaseViewHolder holder = (BaseViewHolder) commonHolder;
        Photo item = (Photo) it;
        h_2.e(holder, "holder");
        h_2.e(item, "item");
        ImageView imageView = (ImageView) holder.findView(R.id.iv_photo);
        h_2.d(imageView, "image");
        c0.k0(imageView, item.getImg(), 0, 2);
        // A new listener is built on every bind, so a recycled row previews the photo it currently
        // shows.
        c0.l(imageView, new PhotoPreviewListener(holder, imageView, item));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_photo_item;
    }

}
