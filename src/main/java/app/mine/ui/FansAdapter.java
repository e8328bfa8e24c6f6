/*
 * Binds one fan row in a RecyclerView built on BaseRecyclerAdapter. Each row uses the
 * mine_fans_item layout, loads the fan's avatar URL into the avatar image and writes the nickname
 * into the name text.
 */
package app.mine.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.recycler.BaseRecyclerAdapter;
import app.base.recycler.BaseViewHolder;

import com.zenvovan.R;
import com.zenvovan.model.FansModel;

import common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FansAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder commonHolder, Object it) {
        BaseViewHolder holder = (BaseViewHolder) commonHolder;
        FansModel item = (FansModel) it;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // If the layout has no avatar view, the not-null check throws at once instead of a null
        // reaching the image loader.
        View findView = holder.findView(R.id.avatar);
        Intrinsics.checkNotNullExpressionValue(findView, "holder.getView<ImageView>(R.id.avatar)");
        CommonUtils.loadImage((ImageView) findView, item.getAvatar());
        holder.setText(R.id.name, item.getNickname());
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fans_item;
    }

}
