package app.mine;

import android.app.Activity;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.ui.mine.PersonActivity;

/**
 * Holds a reference to a PersonActivity; applies a nickname entered in the input popup.
 */
public final class PersonRef implements OnInputConfirmListener {
    public final PersonActivity activity;

    public PersonRef(PersonActivity personActivity) {
        this.activity = personActivity;
    }

    @Override
    public final void onConfirm(String text) {
        MMKV mmkv = MMKV.defaultMMKV();
        PersonActivity.getMineViewModel(activity).updatePerson(text, mmkv.decodeString("avatar", ""), mmkv.decodeString("sex", ""), IgnoreBaseResp.INSTANCE);
        mmkv.encode("nick_name", text);
        ((TextView) activity.findViewById(R.id.tv_nickName)).setText(text);
        // RESULT_FIRST_USER makes MineFragment re-read the stored nickname.
        activity.setResult(Activity.RESULT_FIRST_USER);
    }
}
