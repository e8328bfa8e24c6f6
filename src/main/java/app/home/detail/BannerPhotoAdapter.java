/*
 * Feeds a banner with image URLs: each page is bound by loading its URL string into the holder's
 * image view. The page list is whatever list the Kotlin ObjectRef held when the adapter was built.
 */
package app.home.detail;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import common.util.CommonUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BannerPhotoAdapter extends BannerImageAdapter<String> {
    @Override public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        CommonUtils.loadImage(holder.imageView, data);
    }

    public BannerPhotoAdapter(Ref.ObjectRef<ArrayList<String>> imgUrlList) {
        super(imgUrlList.element);
    }
}
