/*
 * Handles clicks on the publish screen, choosing its behaviour by the action code it was built
 * with: 0 closes the owning PublishActivity, and 1 checks the form and starts sending the post.
 * For action 1, empty text or a place with no title only shows a toast. Otherwise it clears the
 * image list, shows loading, and either uploads the first selected photo or, with no photos,
 * publishes at once. The owner is kept as a plain Object and cast to PublishActivity at each use,
 * so any other owner fails with ClassCastException.
 */
package com.zenvovan.ui.publish;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenvovan.R;
import com.zenvovan.model.AddressModel;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * 0 is the back button and 1 is the publish button, as wired in PublishActivity.onBindView.
     */
    public final int action;
    public final Object owner;

    public ClickHandler(int action, Object owner) {
        super(1);
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(View view) {
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(view, "it");
            // The text is taken as typed, so whitespace alone counts as content.
            if (TextUtils.isEmpty(((EditText) ((PublishActivity) this.owner).findViewById(R.id.content)).getText().toString())) {
                CommonUtils.showToast("请输入内容");
            } else {
                AddressModel addressInfo = ((PublishActivity) this.owner).addressInfo;
                // A null addressInfo and an empty title are treated alike; initView sets the title
                // to empty text, so this passes only after a place was picked in onActivityResult.
                if (!TextUtils.isEmpty(addressInfo != null ? addressInfo.getTitle() : null)) {
                    ((PublishActivity) this.owner).imageUrls = "";
                    ((PublishActivity) this.owner).showLoading();
                    // Any selected photo sends the flow through uploadImage; with none, publish()
                    // runs now and sends an empty image list.
                    if (((PublishActivity) this.owner).selectedMedia.size() > 0) {
                        ((PublishActivity) this.owner).uploadImage();
                    } else {
                        ((PublishActivity) this.owner).publish();
                    }
                } else {
                    String string = ((PublishActivity) this.owner).getString(R.string.add_please_select_location);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.add_please_select_location)");
                    CommonUtils.showToast(string);
                }
            }
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(view, "it");
        ((PublishActivity) this.owner).finish();
        return Unit.INSTANCE;
    }
}
