// Stand-in for XPopup's XPopupImageLoader (com.lxj.xpopup), which no registry serves: the app's loader
// that puts an image into the viewer's page and hands over its file for the save button.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object url, ImageView imageView);

    /** Called off the main thread; the file of the image, or null when it cannot be had. */
    File getImageFile(Context context, Object url);
}
