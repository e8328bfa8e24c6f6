// Stand-in for PictureSelector 2.x's PictureMimeType (com.luck.picture.lib), which no registry serves:
// the kind of media to choose.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** Images. */
    public static int ofImage() {
        return 1;
    }
}
