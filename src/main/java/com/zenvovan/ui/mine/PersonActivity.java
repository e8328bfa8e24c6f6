/*
 * Shows and edits the signed-in user's profile. Nickname, avatar and sex are read from the default
 * MMKV store when the view is bound, and each editable row opens a popup or the image picker whose
 * result goes to a listener that holds this activity. PublishViewModel and MineViewModel are
 * created lazily in the activity's own store through the producer lambdas. Logout and account
 * cancel both end in logout, which blanks the stored user id and token, opens LoginActivity and
 * finishes with RESULT_OK.
 */
package com.zenvovan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;

import app.base.BaseActivity;
import app.mine.PersonRef;
import app.mine.ProfileRefreshListener;
import app.mine.SexPickerListener;
import app.viewmodel.MineViewModel;
import app.viewmodel.PublishViewModel;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.ui.login.LoginActivity;

import common.util.CommonUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PersonActivity extends BaseActivity {

    /**
     * Lazy holders: each view model is built on the first getValue call, so the constructor can
     * set them up before the activity is created.
     */
    public final Lazy publishViewModel;
    public final Lazy mineViewModel;

    public PersonActivity() {
        ActivityViewModelFactoryProducer publishFactoryProducer = new ActivityViewModelFactoryProducer(0, this);
        // The kind 0 and kind 1 producers act the same, and both resolve against this activity's
        // store and default factory.
        publishViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PublishViewModel.class), new ActivityViewModelStoreProducer(0, this), publishFactoryProducer);
        ActivityViewModelFactoryProducer mineFactoryProducer = new ActivityViewModelFactoryProducer(1, this);
        mineViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(MineViewModel.class), new ActivityViewModelStoreProducer(1, this), mineFactoryProducer);
    }

    /**
     * Static accessor for other classes: the first call creates MineViewModel, and later calls
     * return the same cached instance.
     */
    public static final MineViewModel getMineViewModel(PersonActivity activity) {
        return (MineViewModel) activity.mineViewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_person;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBindView(View view) {
        TextView tvNickName = (TextView) findViewById(R.id.tv_nickName);
        MMKV nickNameMmkv = MMKV.defaultMMKV();
        // A null default store leaves the text null, and a missing key shows an empty string
        // because of the default argument.
        tvNickName.setText(nickNameMmkv == null ? null : nickNameMmkv.decodeString("nick_name", ""));

        ImageView ivHead = (ImageView) findViewById(R.id.iv_head);
        MMKV avatarMmkv = MMKV.defaultMMKV();
        // An empty string is passed to loadImage when no avatar value is saved.
        CommonUtils.loadImage(ivHead, avatarMmkv == null ? null : avatarMmkv.decodeString("avatar", ""));

        MMKV sexMmkv = MMKV.defaultMMKV();
        // There is no default here, so an absent key gives null and tv_sex keeps whatever text the
        // layout gave it.
        String sex = sexMmkv == null ? null : sexMmkv.decodeString("sex");
        if (sex != null) {
            // Only the empty string, male and female change the label, so any other stored value
            // leaves tv_sex untouched.
            switch (sex) {
                case "":
                    ((TextView) findViewById(R.id.tv_sex)).setText("未知");
                    break;
                case "male":
                    ((TextView) findViewById(R.id.tv_sex)).setText("男");
                    break;
                case "female":
                    ((TextView) findViewById(R.id.tv_sex)).setText("女");
                    break;
            }
        }

        Button btnLogout = (Button) findViewById(R.id.btn_logout);
        // Kind 0 of PersonClickHandler runs logout.
        CommonUtils.setOnClick(btnLogout, new PersonClickHandler(0, this));

        TextView tvHead = (TextView) findViewById(R.id.tv_head);
        // Kind 1 opens the single-image gallery picker to choose a new avatar.
        CommonUtils.setOnClick(tvHead, new PersonClickHandler(1, this));

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        // Handler for the nickname row: each click builds and shows a new text-input popup.
        final class NicknameClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                PopupInfo popupInfo = new PopupInfo();
                PersonRef listener = new PersonRef(PersonActivity.this);
                InputConfirmPopupView popupView = new InputConfirmPopupView(PersonActivity.this, 0);
                // Empty title with a prompt; the entered text goes to PersonRef on confirm.
                popupView.title = "";
                popupView.content = "请输入昵称";
                popupView.hint = null;
                popupView.inputContent = null;
                popupView.cancelListener = null;
                popupView.inputConfirmListener = listener;
                // A fresh PopupInfo is made on each click, so no popup settings carry over from
                // one click to the next.
                popupView.popupInfo = popupInfo;
                popupView.show();
                return Unit.INSTANCE;
            }

            public NicknameClickListener() {
                super(1);
            }
        }
        CommonUtils.setOnClick(tvName, new NicknameClickListener());

        TextView tvSexTitle = (TextView) findViewById(R.id.tv_sex_title);
        final class SexClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                PopupInfo popupInfo = new PopupInfo();
                // Index 0 is female and 1 is male, and SexPickerListener receives the index, so
                // reordering this array changes what is saved.
                String[] list = {"女", "男"};
                SexPickerListener listener = new SexPickerListener(PersonActivity.this);
                CenterListPopupView popupView = new CenterListPopupView(PersonActivity.this, 0, 0);
                popupView.title = "请选择性别";
                popupView.data = list;
                popupView.iconIds = null;
                // -1 leaves no row pre-checked, because the current sex is not passed to the
                // popup.
                popupView.checkedPosition = -1;
                popupView.selectListener = listener;
                popupView.popupInfo = popupInfo;
                popupView.show();
                return Unit.INSTANCE;
            }

            public SexClickListener() {
                super(1);
            }
        }
        CommonUtils.setOnClick(tvSexTitle, new SexClickListener());

        Button btnZhuxiao = (Button) findViewById(R.id.btn_zhuxiao);
        // Handler for btn_zhuxiao: a confirm popup asks first, and confirmation goes to
        // ProfileRefreshListener.
        final class AccountCancelClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                PopupInfo popupInfo = new PopupInfo();
                ProfileRefreshListener listener = new ProfileRefreshListener(PersonActivity.this);
                ConfirmPopupView popupView = new ConfirmPopupView(PersonActivity.this, 0);
                popupView.title = "提示";
                popupView.content = "是否确定注销？";
                popupView.hint = null;
                popupView.cancelText = null;
                popupView.confirmText = null;
                popupView.cancelListener = null;
                popupView.confirmListener = listener;
                // Set before show() so the dialog shows with this configuration.
                popupView.isHideCancel = false;
                popupView.popupInfo = popupInfo;
                popupView.show();
                return Unit.INSTANCE;
            }

            public AccountCancelClickListener() {
                super(1);
            }
        }
        CommonUtils.setOnClick(btnZhuxiao, new AccountCancelClickListener());
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result, so the caller gets RESULT_CANCELED unless a result was
        // set earlier.
        finish();
    }

    // Clears the stored login and returns to the login screen
    public static final void logout(PersonActivity activity) {
        // Each key gets its own defaultMMKV lookup, and a null store skips that key with no error.
        MMKV userIdMmkv = MMKV.defaultMMKV();
        if (userIdMmkv != null) {
            // An empty string is written rather than the key being removed, so later reads see an
            // empty id instead of a missing one.
            userIdMmkv.encode("user_id", "");
        }
        MMKV tokenMmkv = MMKV.defaultMMKV();
        if (tokenMmkv != null) {
            tokenMmkv.encode("token", "");
        }
        // LoginActivity is started before this screen finishes, so the user lands on login instead
        // of the previous screen.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // RESULT_OK is reported to the caller before this screen closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    // Account cancel, once confirmed, gives up the account on this device as logout does
    public static final void handleConfirm(PersonActivity activity) {
        // Has the same effect as logout: only the locally stored id and token are blanked, and no
        // request is sent from this method.
        logout(activity);
    }

}
