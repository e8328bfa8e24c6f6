package com.zenvovan.ui.mine;

import android.view.View;

import app.mine.PhotoResultListener;
import app.main.ui.ImageEngine;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;
import h.p.c.i_2;

/**
 * Click handler for PersonActivity: kind 0 logs out, kind 1 picks a new avatar.
 */
public final class PersonClickHandler extends i_2 implements l {
    public final int kind;
    public final Object activity;

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                // Fails fast if the clicked view is null.
                h_2.e((View) o, "it");
                PersonActivity.logout((PersonActivity) activity);
                return k_2.a;
            }
            case 1: {
                h_2.e((View) o, "it");
                // One gallery image, no camera, compressed and cropped square to 300x300; the
                // result goes to PhotoResultListener.
                PictureSelector.create((PersonActivity) activity)
                        .openGallery(PictureMimeType.ofImage())
                        .isCompress(true)
                        .isCamera(false)
                        .maxSelectNum(1)
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .cropImageWideHigh(300, 300)
                        .imageEngine(ImageEngine.getInstance())
                        .forResult(new PhotoResultListener((PersonActivity) activity));
                return k_2.a;
            }
            default:
                // Unknown kinds throw a NullPointerException.
                throw null;
        }
    }

    public PersonClickHandler(int kind, Object activity) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }
}
