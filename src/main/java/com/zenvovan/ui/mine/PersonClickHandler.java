/*
 * Handles the two click actions of PersonActivity, chosen by kind. Kind 0 logs out through
 * PersonActivity.logout, and kind 1 opens an image picker whose chosen image goes to
 * PhotoResultListener. The activity field is cast to PersonActivity only at click time, so any
 * other object fails there with a ClassCastException.
 */
package com.zenvovan.ui.mine;

import android.view.View;

import app.mine.PhotoResultListener;
import app.main.ui.ImageEngine;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonClickHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object activity;

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                // The clicked view must be non-null, because a null argument throws before logout
                // runs.
                Intrinsics.checkNotNullParameter((View) o, "it");
                PersonActivity.logout((PersonActivity) activity);
                return Unit.INSTANCE;
            }
            case 1: {
                Intrinsics.checkNotNullParameter((View) o, "it");
                // Images only, with no camera and one pick at most, compressed and cropped square
                // to 300 by 300 before the result reaches PhotoResultListener.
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
                return Unit.INSTANCE;
            }
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }

    public PersonClickHandler(int kind, Object activity) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }
}
