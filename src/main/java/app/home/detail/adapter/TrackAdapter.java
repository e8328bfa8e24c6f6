/*
 * Binds one post row of a feed: author, avatar, city and street, date, text, like and comment
 * counts, a follow button, and the post's photos. The follow button, like count, comment count and
 * the whole row each get a ClickAction, whose first argument picks the action. A single photo
 * opens TrackPhotoClickHandler; several photos go into a nested three-column grid bound by
 * PhotoAdapter. Result handlers such as TrackLikeHandler update the model and call
 * notifyDataSetChanged, which re-runs onBindViewHolder to redraw counts and buttons.
 */
package app.home.detail.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.HomeViewModel;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.zenvovan.R;
import com.zenvovan.model.Photo;
import com.zenvovan.model.RecommendModel;

import common.util.CommonUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// track adapter
public final class TrackAdapter extends ItemViewBinder {
    /**
     * Used to load resources and as the context for the nested grid, its photo binder and the
     * single-photo viewer.
     */
    public final Activity activity;
    /**
     * Created once per adapter; TrackCommentSubmitHandler sends comments through it.
     */
    public final HomeViewModel presenter;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        TrackViewHolder typedHolder = (TrackViewHolder) holder;
        RecommendModel model = (RecommendModel) item;
        Intrinsics.checkNotNullParameter(typedHolder, "holder");
        Intrinsics.checkNotNullParameter(model, "item");
        typedHolder.nameView.setText(model.getUser().getNickname());
        CommonUtils.loadImage(typedHolder.avatarView, model.getUser().getAvatar());
        // Joins the two parts with a middle dot, so city A and street B give "A · B".
        typedHolder.addressView.setText(model.getCity() + " · " + model.getStreet());
        typedHolder.dateView.setText(model.getCreated_at());
        typedHolder.contentView.setText(model.getContent());
        typedHolder.likeView.setText(String.valueOf(model.getLike()));

        Drawable likeDrawable;
        typedHolder.commentView.setText(String.valueOf(model.getComment()));
        // Visibility is set in both branches because holders are recycled. A holder reused from an
        // unfollowed author must not keep a visible button, and the reverse.
        if (model.getUser().isFollow()) {
            typedHolder.followButton.setVisibility(View.GONE);
        } else {
            typedHolder.followButton.setVisibility(View.VISIBLE);
            // the first argument selects which click action runs
            CommonUtils.setOnClick(typedHolder.followButton, new ClickAction(0, this, model));
        }

        // The icon follows is_like. After TrackLikeHandler flips the flag and the adapter rebinds,
        // the icon switches between base_like_1 and base_like_0.
        if (model.is_like()) {
            likeDrawable = activity.getResources().getDrawable(R.drawable.base_like_1);
        } else {
            likeDrawable = activity.getResources().getDrawable(R.drawable.base_like_0);
        }

        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. With the default empty bounds, nothing would be drawn.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        typedHolder.likeView.setCompoundDrawables(likeDrawable, null, null, null);
        // Listeners are re-attached on every bind, so each one holds the model now shown in this
        // holder.
        CommonUtils.setOnClick(typedHolder.likeView, new ClickAction(1, model, this));
        CommonUtils.setOnClick(typedHolder.commentView, new ClickAction(2, this, model));
        View itemView = typedHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        CommonUtils.setOnClick(itemView, new ClickAction(3, this, model));

        // There are three photo cases: no photos hides both photo views, one photo fills the
        // single image view, and more than one fills the grid.
        if (!model.getPhotos().isEmpty()) {
            if (model.getPhotos().size() == 1) {
                typedHolder.photoView.setVisibility(View.VISIBLE);
                typedHolder.listView.setVisibility(View.GONE);
                CommonUtils.loadImage(typedHolder.photoView, model.getPhotos().get(0).getImg());
                // The handler re-reads the first photo from the model when clicked.
                CommonUtils.setOnClick(typedHolder.photoView, new TrackPhotoClickHandler(this, typedHolder, model));
            } else {
                typedHolder.photoView.setVisibility(View.GONE);
                typedHolder.listView.setVisibility(View.VISIBLE);
                // A fresh layout manager and MultiTypeAdapter replace whatever a recycled holder
                // had. With three columns, 4 photos form one full row plus a row with a single
                // cell.
                typedHolder.listView.setLayoutManager(new GridLayoutManager(this.activity, 3));
                MultiTypeAdapter adapter = new MultiTypeAdapter();
                adapter.register(String.class, new PhotoAdapter(this.activity));
                // Only URL strings are passed on, because the PhotoAdapter binder is registered
                // for String items.
                ArrayList list = new ArrayList();
                for (Photo photo : model.getPhotos()) {
                    list.add(photo.getImg());
                }
                adapter.setItems(list);
                typedHolder.listView.setAdapter(adapter);
            }
        } else {
            typedHolder.photoView.setVisibility(View.GONE);
            typedHolder.listView.setVisibility(View.GONE);
        }

        // Null or empty text hides the content view entirely, so it takes no space in the row.
        if (TextUtils.isEmpty(model.getContent())) {
            typedHolder.contentView.setVisibility(View.GONE);
        } else {
            typedHolder.contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is inflated without attaching it, because RecyclerView adds the view to the
        // parent itself.
        View view = inflater.inflate(R.layout.home_track_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layout.home_track_item, parent, false)");
        return new TrackAdapter.TrackViewHolder(view);
    }

    public TrackAdapter(Activity activity) {
        this.activity = activity;
        this.presenter = new HomeViewModel();
    }

    // track view holder
    public final static class TrackViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView followButton;
        public final TextView addressView;
        public final TextView likeView;
        public final TextView commentView;
        public final TextView dateView;
        public final TextView contentView;
        public final ImageView avatarView;
        public final ImageView photoView;
        public final RecyclerView listView;

        /**
         * Each child view is looked up once per holder. Every lookup throws if its id is missing,
         * so home_track_item must contain all ten ids.
         */
        public TrackViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_name)");
            this.nameView = (TextView) view;
            view = itemView.findViewById(R.id.followTv);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.followTv)");
            this.followButton = (TextView) view;
            view = itemView.findViewById(R.id.tv_address);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_address)");
            this.addressView = (TextView) view;
            view = itemView.findViewById(R.id.tv_like);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_like)");
            this.likeView = (TextView) view;
            view = itemView.findViewById(R.id.tv_comment);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_comment)");
            this.commentView = (TextView) view;
            view = itemView.findViewById(R.id.tv_date);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_date)");
            this.dateView = (TextView) view;
            view = itemView.findViewById(R.id.tv_content);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_content)");
            this.contentView = (TextView) view;
            view = itemView.findViewById(R.id.iv_avatar);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.iv_avatar)");
            this.avatarView = (ImageView) view;
            view = itemView.findViewById(R.id.iv_photo);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.iv_photo)");
            this.photoView = (ImageView) view;
            view = itemView.findViewById(R.id.rv_list);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.rv_list)");
            this.listView = (RecyclerView) view;
        }
    }
}
