/*
 * Handles the result of uploading a new avatar. On success it sends a profile update carrying the
 * stored nickname and sex plus the uploaded URL, and ProfileUpdateHandler later dismisses loading.
 * It also stores the URL under "avatar", shows it in iv_head and sets an activity result. On
 * failure only the loading indicator is dismissed, so the stored avatar and the image view stay
 * unchanged.
 */
package app.mine;

import android.app.Activity;
import android.widget.ImageView;

import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.UploadModel;
import com.zenvovan.ui.mine.PersonActivity;

import common.util.CommonUtils;

import app.viewmodel.MineViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AvatarUploadCallback extends Lambda implements Function1 {
    public final PersonActivity activity;

    public AvatarUploadCallback(PersonActivity personActivity) {
        super(1);
        this.activity = personActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        PersonActivity personActivity = this.activity;
        BaseResp baseResp = (BaseResp) obj;
        Intrinsics.checkNotNullParameter(baseResp, "it");
        if (CommonUtils.isSuccess(baseResp)) {
            MineViewModel mineViewModel = PersonActivity.getMineViewModel(personActivity);
            MMKV mmkv = MMKV.defaultMMKV();
            // A missing key decodes to "". A null here comes only from an unavailable store, and
            // the check below then throws.
            String nickName = mmkv == null ? null : mmkv.decodeString("nick_name", "");
            Intrinsics.checkNotNull(nickName);
            // Throws if a successful reply carries no upload data, before any update is sent.
            UploadModel uploadModel = (UploadModel) baseResp.getData();
            Intrinsics.checkNotNull(uploadModel);
            String url = uploadModel.getUrl();
            MMKV mmkv2 = MMKV.defaultMMKV();
            String sex = mmkv2 == null ? null : mmkv2.decodeString("sex", "");
            Intrinsics.checkNotNull(sex);
            mineViewModel.updatePerson(nickName, url, sex, new ProfileUpdateHandler(personActivity));
            UploadModel uploadModel2 = (UploadModel) baseResp.getData();
            Intrinsics.checkNotNull(uploadModel2);
            String url2 = uploadModel2.getUrl();
            Intrinsics.checkNotNullParameter(url2, "avatar");
            MMKV mmkv3 = MMKV.defaultMMKV();
            if (mmkv3 != null) {
                mmkv3.encode("avatar", url2);
            }
            ImageView imageView = (ImageView) personActivity.findViewById(R.id.iv_head);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_head");
            MMKV mmkv4 = MMKV.defaultMMKV();
            // The image is loaded from the value read back from MMKV; if the store is unavailable,
            // a null URL is passed instead.
            CommonUtils.loadImage(imageView, mmkv4 == null ? null : mmkv4.decodeString("avatar", ""));
            // RESULT_FIRST_USER signals the caller that the avatar changed.
            personActivity.setResult(Activity.RESULT_FIRST_USER);
        } else {
            personActivity.dismissLoading();
        }
        return Unit.INSTANCE;
    }
}
