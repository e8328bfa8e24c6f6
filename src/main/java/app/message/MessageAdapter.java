/*
 * Binds one MessageModel to each row of the message list, built from message_list_item. Title,
 * content and creation date fill the row's text views, and the avatar URL is loaded into the
 * avatar image through CommonUtils.loadImage.
 */
package app.message;

import android.widget.ImageView;

import androidx.core.R;
import androidx.recyclerview.widget.RecyclerView;

import app.base.recycler.BaseRecyclerAdapter;
import app.base.recycler.BaseViewHolder;

import com.zenvovan.model.MessageModel;

import common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MessageAdapter extends BaseRecyclerAdapter {
    @Override
    public final int getLayoutId() {
        return com.zenvovan.R.layout.message_list_item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        MessageModel messageModel = (MessageModel) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(messageModel, "item");
        // The title and content IDs come from library R classes. Resource IDs with the same name
        // merge into one app-wide value, so they still point at this row's views.
        baseViewHolder.setText(R.id.title, messageModel.getTitle());
        baseViewHolder.setText(com.lxj.xpopup.R.id.content, messageModel.getContent());
        baseViewHolder.setText(com.zenvovan.R.id.date, messageModel.getCreated_at());
        ImageView imageView = (ImageView) baseViewHolder.findView(com.zenvovan.R.id.avatar);
        // Throws if the row has no avatar view, so loadImage is never handed a null view.
        Intrinsics.checkNotNullExpressionValue(imageView, "holder.getView<CircleImageView>(R.id.avatar)");
        CommonUtils.loadImage(imageView, messageModel.getAvatar());
    }
}
