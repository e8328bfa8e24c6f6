// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves: the fluent calls
// the app makes. forResult shows the jpg/png files of the device's Pictures folder, newest first, as
// thumbnails loaded through the given ImageEngine; a tap selects or unselects one (up to maxSelectNum),
// "完成" returns them, "取消" or back cancels. Compress and crop write a JPEG copy into the cache.
// There is no camera and no preview.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects fluent settings and, in forResult, shows the images in a full-screen Dialog over the
 * calling activity, unlike the library, which starts its own picker activity reading MediaStore
 * across albums; the selected list, shared by the grid cells, the counter and the done button,
 * keeps tap order, and that order becomes the result order.
 */
public final class PictureSelector {
    private static final int COLUMNS = 4;
    private final Activity activity;
    private ImageEngine imageEngine;
    private int maxSelectNum = 9;
    private boolean compress;
    private boolean crop;
    private int aspectX = 1;
    private int aspectY = 1;
    private int cropWidth;
    private int cropHeight;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images (PictureMimeType.ofImage()) are offered, whatever the mode. */
    public PictureSelector openGallery(int chooseMode) {
        return this;
    }

    public PictureSelector isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** There is no camera: the gallery offers files only. */
    public PictureSelector isCamera(boolean camera) {
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Crops the centre of each image to the aspect ratio, scaled to cropImageWideHigh when given. */
    public PictureSelector isEnableCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public PictureSelector withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public PictureSelector cropImageWideHigh(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        return this;
    }

    public PictureSelector imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        List<File> images = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<File> selected = new ArrayList<>();
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar);
        dialog.setOnCancelListener(d -> listener.onCancel());

        TextView cancel = barText("取消");
        cancel.setOnClickListener(v -> dialog.cancel());
        TextView count = barText("0/" + maxSelectNum);
        count.setGravity(Gravity.CENTER);
        TextView done = barText("完成");
        done.setOnClickListener(v -> {
            if (selected.isEmpty()) {
                return;
            }
            dialog.dismiss();
            new Thread(() -> {
                List<LocalMedia> result = new ArrayList<>();
                for (File file : selected) {
                    result.add(toMedia(file, result.size()));
                }
                new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
            }).start();
        });
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(cancel);
        bar.addView(count, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);

        GridView grid = new GridView(activity);
        grid.setNumColumns(COLUMNS);
        int size = activity.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(activity);
                    cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    ImageView image = new ImageView(activity);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(size, size));
                    TextView mark = new TextView(activity);
                    mark.setTextColor(Color.WHITE);
                    mark.setBackgroundColor(0xFF1E88E5);
                    mark.setPadding(12, 0, 12, 0);
                    cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                File file = images.get(position);
                imageEngine.loadGridImage(activity, file.getAbsolutePath(), (ImageView) cell.getChildAt(0));
                TextView mark = (TextView) cell.getChildAt(1);
                int index = selected.indexOf(file);
                mark.setText(String.valueOf(index + 1));
                mark.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
                cell.setOnClickListener(v -> {
                    if (!selected.remove(file)) {
                        if (selected.size() >= maxSelectNum) {
                            Toast.makeText(activity, "你最多可以选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        selected.add(file);
                    }
                    count.setText(selected.size() + "/" + maxSelectNum);
                    notifyDataSetChanged();
                });
                return cell;
            }
        });

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        dialog.setContentView(root);
        dialog.show();
    }

    private TextView barText(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        view.setPadding(40, 30, 40, 30);
        return view;
    }

    /** The media for one chosen file; with compress or crop, a JPEG copy (at most 1920 px a side) in the cache. */
    private LocalMedia toMedia(File file, int index) {
        String path = file.getAbsolutePath();
        if (!compress && !crop) {
            return new LocalMedia(path, null);
        }
        // Sample-size decoding and the JPEG quality below stand in for the library's Luban
        // compression, which picks its own size and quality.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1920) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Cropping happens with no screen, unlike the library, which opens UCrop so the user can
        // move and scale the frame.
        if (crop) {
            int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectX / aspectY);
            int height = width * aspectY / aspectX;
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            if (cropWidth > 0 && cropHeight > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, cropWidth, cropHeight, true);
            }
        }
        File out = new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 80 : 100, stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new LocalMedia(path, out.getAbsolutePath());
    }
}
