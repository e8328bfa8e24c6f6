/*
 * Applies a choice from the sex picker. It sends a profile update with the stored nickname and
 * avatar, then stores the new value under "sex" and shows the picked label in tv_sex. The update
 * result goes to IgnoreBaseRespAlt, so the store and the label change even if the request fails.
 */
package app.mine;

import android.widget.TextView;

import app.viewmodel.MineViewModel;

import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.ui.mine.PersonActivity;

import com.lxj.xpopup.interfaces.OnSelectListener;

import kotlin.jvm.internal.Intrinsics;

public final class SexPickerListener implements OnSelectListener {
    public final PersonActivity activity;

    public SexPickerListener(PersonActivity personActivity) {
        this.activity = personActivity;
    }

    @Override
    public final void onSelect(int position, String text) {
        PersonActivity personActivity = this.activity;
        Intrinsics.checkNotNullParameter(personActivity, "this$0");
        // Position 0 maps to "female" and any other position, e.g. 1, maps to "male", so the
        // picker's first entry has to be the female option.
        String sex = position == 0 ? "female" : "male";
        MineViewModel mineViewModel = (MineViewModel) personActivity.mineViewModel.getValue();
        MMKV mmkv = MMKV.defaultMMKV();
        String avatar = null;
        String nickName = mmkv == null ? null : mmkv.decodeString("nick_name", "");
        Intrinsics.checkNotNull(nickName);
        MMKV mmkv2 = MMKV.defaultMMKV();
        if (mmkv2 != null) {
            avatar = mmkv2.decodeString("avatar", "");
        }
        Intrinsics.checkNotNull(avatar);
        mineViewModel.updatePerson(nickName, avatar, sex, IgnoreBaseRespAlt.INSTANCE);
        Intrinsics.checkNotNullParameter(sex, "sex");
        // The store keeps the mapped English value, while tv_sex shows the picker's own text for
        // the chosen entry.
        MMKV mmkv3 = MMKV.defaultMMKV();
        if (mmkv3 != null) {
            mmkv3.encode("sex", sex);
        }
        ((TextView) personActivity.findViewById(R.id.tv_sex)).setText(text);
    }
}
