/*
 * Binds one row of the comment list into the home_dynamic_comment_item layout. It shows the
 * author's nickname, the comment text, the creation date string as given, and the author's avatar
 * loaded from its URL.
 */
package app.home.detail.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.recycler.BaseRecyclerAdapter;
import app.base.recycler.BaseViewHolder;

import com.zenvovan.R;
import com.zenvovan.model.CommentListModel;

import common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CommentAdapter extends BaseRecyclerAdapter {
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        // The item must be a CommentListModel with a non-null user, because both the name and the
        // avatar are read through getUser().
        CommentListModel model = (CommentListModel) item;
        Intrinsics.checkNotNullParameter(baseHolder, "holder");
        Intrinsics.checkNotNullParameter(model, "item");
        baseHolder.setText(R.id.name, model.getUser().getNickname());
        baseHolder.setText(com.lxj.xpopup.R.id.content, model.getContent());
        baseHolder.setText(R.id.date, model.getCreated_at());
        CommonUtils.loadImage((ImageView) baseHolder.findView(R.id.avatar), model.getUser().getAvatar());
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_dynamic_comment_item;
    }
}
