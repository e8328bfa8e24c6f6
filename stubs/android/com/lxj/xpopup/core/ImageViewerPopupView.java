// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup), which no registry serves: a full-screen
// pager over the images, loaded through the given XPopupImageLoader; a tap on an image closes it, the
// save button copies the shown image into the Pictures folder. It opens and closes without animating
// from the source view.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    private List<Object> imageUrls = new ArrayList<>();
    private XPopupImageLoader imageLoader;
    private OnSrcViewUpdateListener srcViewUpdateListener;
    /** Paging past the last image goes on with the first, and back. */
    private boolean isInfinite;
    private boolean isShowPlaceholder = true;
    /** -1: the default colour, no stroke, no corner radius. */
    private int placeholderColor = -1;
    private int placeholderStrokeColor = -1;
    private int placeholderRadius = -1;
    private boolean isShowSaveButton = true;
    /** The image shown first. */
    private int position;
    private int current;

    public ImageViewerPopupView(Context context) {
        super(context);
        themeResId = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    /** Shows just this image. */
    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        // srcView is not kept in this stub, unlike XPopup, which keeps it to animate the viewer
        // open from that view and back into it on close.
        imageUrls = new ArrayList<>();
        imageUrls.add(url);
        position = 0;
        return this;
    }

    /** Starts at this position of the image list. */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        // srcView is not read here either, unlike XPopup, which uses it as the view the viewer
        // opens from and closes into.
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        imageUrls = urls;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        srcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView isInfinite(boolean infinite) {
        isInfinite = infinite;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean show) {
        isShowPlaceholder = show;
        return this;
    }

    public ImageViewerPopupView setPlaceholderColor(int color) {
        placeholderColor = color;
        return this;
    }

    public ImageViewerPopupView setPlaceholderStrokeColor(int color) {
        placeholderStrokeColor = color;
        return this;
    }

    public ImageViewerPopupView setPlaceholderRadius(int radius) {
        placeholderRadius = radius;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean show) {
        isShowSaveButton = show;
        return this;
    }

    @Override
    protected void initContent() {
        setBackgroundColor(Color.BLACK);
        int size = imageUrls.size();
        int count = isInfinite && size > 1 ? size * 1000 : size;
        current = (count > size ? size * 500 : 0) + Math.max(0, Math.min(position, size - 1));
        RecyclerView pager = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (isShowPlaceholder) {
                    image.setBackground(placeholder());
                }
                image.setOnClickListener(v -> dismiss());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                imageLoader.loadImage(position % size, imageUrls.get(position % size), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        layoutManager.scrollToPosition(current);
        addView(pager);
        TextView indicator = text((current % size + 1) + "/" + size, 16, Color.WHITE);
        if (size > 1) {
            addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                View page = snapHelper.findSnapView(layoutManager);
                if (newState != RecyclerView.SCROLL_STATE_IDLE || page == null || layoutManager.getPosition(page) == current) {
                    return;
                }
                current = layoutManager.getPosition(page);
                indicator.setText((current % size + 1) + "/" + size);
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, current % size);
                }
            }
        });
        if (isShowSaveButton) {
            TextView save = text("保存", 15, Color.WHITE);
            save.setOnClickListener(v -> save(imageUrls.get(current % size)));
            addView(save, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
    }

    private GradientDrawable placeholder() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(placeholderColor == -1 ? Color.DKGRAY : placeholderColor);
        if (placeholderStrokeColor != -1) {
            drawable.setStroke(dp(1), placeholderStrokeColor);
        }
        drawable.setCornerRadius(Math.max(0, placeholderRadius));
        return drawable;
    }

    /** Copies the image's file into the Pictures folder off the main thread, then says how it went. */
    private void save(Object url) {
        Context context = getContext();
        new Thread(() -> {
            boolean saved;
            try {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                try (InputStream in = new FileInputStream(imageLoader.getImageFile(context, url));
                     OutputStream out = new FileOutputStream(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                saved = true;
            } catch (Exception e) {
                saved = false;
            }
            boolean done = saved;
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, done ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
