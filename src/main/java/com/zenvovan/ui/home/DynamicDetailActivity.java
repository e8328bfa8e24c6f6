/*
 * Shows one post and lets the user follow its author, like it, comment on it, page through its
 * photos and preview them. initData reads the post from the intent and gets the HomeViewModel, and
 * onBindView then fills the views from both. Follow, like and comment go through the view model,
 * and comments load page by page through CommentListLoader launched in the model's scope.
 */
package com.zenvovan.ui.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.lxj.xpopup.core.PopupInfo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.zenvovan.R;
import com.zenvovan.model.CommentListModel;
import com.zenvovan.model.Photo;
import com.zenvovan.model.RecommendModel;
import com.zenvovan.view.BaseListView;

import app.base.BaseActivity;
import app.home.detail.CommentSubmitHandler;
import app.home.detail.FollowResultHandler;
import app.home.detail.ImagePreviewClickListener;
import app.home.detail.NoOpResponseHandler;
import app.home.detail.adapter.CommentAdapter;
import app.viewmodel.CommentListLoader;
import app.viewmodel.HomeViewModel;

import common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A post's detail: author with a follow button, text, place, date, photos in a banner, like, and the
 * comments. The post comes from ClickAction as the Serializable extra "model".
 */
public final class DynamicDetailActivity extends BaseActivity {
    private HomeViewModel viewModel;
    private RecommendModel model;
    private BaseListView listView;

    /**
     * Static accessor so that helper classes outside this activity can reach its view model.
     */
    public static HomeViewModel getViewModel(DynamicDetailActivity activity) {
        return activity.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_detail;
    }

    @Override
    public void initData() {
        // The intent must carry this extra, because onBindView dereferences the model without a
        // check.
        model = (RecommendModel) getIntent().getSerializableExtra("model");
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
    }

    @Override
    public void onBindView(View view) {
        // Uses model and viewModel, so initData must already have run.
        CommonUtils.loadImage((ImageView) findViewById(R.id.iv_avatar), model.getUser().getAvatar());
        ((TextView) findViewById(R.id.tv_name)).setText(model.getUser().getNickname());
        ((TextView) findViewById(R.id.tv_content)).setText(model.getContent());
        ((TextView) findViewById(R.id.tv_address)).setText(model.getCity() + " · " + model.getStreet());
        ((TextView) findViewById(R.id.tv_date)).setText(model.getCreated_at());
        View followTv = findViewById(R.id.followTv);
        // The follow button is shown only while the author is not yet followed.
        followTv.setVisibility(model.getUser().isFollow() ? View.GONE : View.VISIBLE);
        CommonUtils.setOnClick(followTv, v -> {
            viewModel.follow(model.getUser().getId(), new FollowResultHandler(this));
            return Unit.INSTANCE;
        });
        showLike();
        // The answer is ignored (NoOpResponseHandler): the like shows at once, as the server toggles it.
        CommonUtils.setOnClick(findViewById(R.id.tv_like), v -> {
            viewModel.like(model.getId(), NoOpResponseHandler.INSTANCE);
            // With 5 likes and is_like false, a tap gives 6 and true; a second tap gives back 5
            // and false. The count changes before the flag flips because the flag decides the
            // sign.
            model.setLike(model.getLike() + (model.is_like() ? -1 : 1));
            model.set_like(!model.is_like());
            showLike();
            return Unit.INSTANCE;
        });
        CommonUtils.setOnClick(findViewById(R.id.tv_comment), v -> {
            InputDialog dialog = new InputDialog(this, new CommentSubmitHandler(this, model));
            dialog.popupInfo = new PopupInfo();
            dialog.show();
            return Unit.INSTANCE;
        });
        List<String> urls = new ArrayList<>();
        // The banner needs plain URLs, so each photo's img is copied out in order.
        for (Photo photo : model.getPhotos()) {
            urls.add(photo.getImg());
        }
        Banner banner = findViewById(R.id.banner);
        // With no photos, the banner is hidden but still gets an empty adapter.
        banner.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        banner.setAdapter(new BannerImageAdapter<String>(urls) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                CommonUtils.loadImage(holder.imageView, data);
                CommonUtils.setOnClick(holder.imageView, new ImagePreviewClickListener(DynamicDetailActivity.this, holder, data));
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
        listView = findViewById(R.id.baseListView);
        // Comment rows are rendered by CommentAdapter according to their class.
        listView.getAdapter().register(CommentListModel.class, new CommentAdapter());
        listView.getStatusView().showLoading();
        // The list reports the page it wants next, and that page is loaded the same way as the
        // first.
        listView.setOnLoadMoreListener(page -> {
            loadComments(page);
            return Unit.INSTANCE;
        });
        loadComments(1);
    }

    /** Loads one page of the post's comments; page 1 replaces the list, later pages append. */
    public final void loadComments(int page) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CommentListLoader(viewModel, resp -> {
            // A failed response or one with null data changes nothing in the list, and the page
            // number is not advanced.
            if (CommonUtils.isSuccess(resp) && resp.getData() != null) {
                listView.setPage(page);
                listView.setData(resp.getData());
            }
            return Unit.INSTANCE;
        }, page, model.getId()));
    }

    private void showLike() {
        TextView likeView = findViewById(R.id.tv_like);
        likeView.setText(String.valueOf(model.getLike()));
        Drawable drawable = getResources().getDrawable(model.is_like() ? R.drawable.base_like_1 : R.drawable.base_like_0);
        // setCompoundDrawables uses the drawable's bounds as they are, so they must be set here or
        // the icon gets no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        likeView.setCompoundDrawables(drawable, null, null, null);
    }
}
