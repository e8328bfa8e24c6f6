// Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib), which no registry serves: one
// chosen image file and its compressed (or cropped) copy.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String compressPath;

    /** compressPath: the JPEG written to the cache, or null when none was made. */
    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** The file's path on the device; the same as getPath here, as only files are offered. */
    public String getRealPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }
}
