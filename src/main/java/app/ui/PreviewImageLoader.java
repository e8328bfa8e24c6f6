/*
 * Serves the image viewer: shown images load into their view through Glide, and the file for an
 * image is fetched through Glide's download cache.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * The image viewer's loader, through Glide.
 */
public final class PreviewImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object url) {
        try {
            // Blocks the calling thread until the download ends; a failure or an interrupted wait
            // returns null instead of throwing.
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
