package app.mine.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.recycler.BaseRecyclerAdapter;
import app.base.recycler.BaseViewHolder;

import com.zenvovan.R;
import com.zenvovan.model.FansModel;

import e.u.c0;

import h.p.c.h_2;

/**
 * Binds one FansModel per row of mine_fans_item. The casts in the bind fail if the list holds any
 * other item type.
 */
public final class FansAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindDefViewHolder(RecyclerView.ViewHolder commonHolder, Object it) {
        BaseViewHolder holder = (BaseViewHolder) commonHolder;
        FansModel item = (FansModel) it;
        h_2.e(holder, "holder");
        h_2.e(item, "item");
        View findView = holder.findView(R.id.avatar);
        h_2.d(findView, "holder.getView<ImageView>(R.id.avatar)");
        c0.k0((ImageView) findView, item.getAvatar(), 0, 2);
        holder.setText(R.id.name, item.getNickname());
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fans_item;
    }

}
