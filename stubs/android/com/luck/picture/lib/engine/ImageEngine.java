// Stand-in for PictureSelector 2.x's ImageEngine (com.luck.picture.lib), which no registry serves: the
// app's loader of the gallery's thumbnails.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads the image file at path into a grid cell. */
    void loadGridImage(Context context, String path, ImageView imageView);
}
