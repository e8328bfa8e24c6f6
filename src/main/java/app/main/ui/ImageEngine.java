/*
 * Hands the picker's grid thumbnails to Glide, which loads each path into its view and ties the
 * request to the context's lifecycle.
 */
package app.main.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The picture picker's thumbnail loader, through Glide.
 */
public final class ImageEngine implements com.luck.picture.lib.engine.ImageEngine {

    /**
     * A single eagerly built instance, since the engine keeps no state.
     */
    private static final ImageEngine instance = new ImageEngine();

    public static ImageEngine getInstance() {
        return instance;
    }

    @Override
    public void loadGridImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
