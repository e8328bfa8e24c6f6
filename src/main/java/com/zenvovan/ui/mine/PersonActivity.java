package com.zenvovan.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.main.page.mine.AccountCancelConfirmListener;
import app.main.page.mine.NicknameConfirmListener;
import app.main.page.mine.SexSelectListener;
import app.viewmodel.MineViewModel;
import app.main.viewmodel.UserViewModel;

import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.ui.login.LoginActivity;

import e.p.v;
import e.u.c0;

import h.c_2;
import h.k_2;
import h.p.b.l;
import h.p.c.i_2;
import h.p.c.r;

/**
 * Profile screen showing the stored nickname, avatar and sex, with editors for each plus logout
 * and account cancellation.
 */
public final class PersonActivity extends BaseActivity {

    public final c_2 userViewModel;
    public final c_2 mineViewModel;

    /**
     * Both view models are resolved lazily against this activity's own store, so they live as long
     * as the activity, not one screen build.
     */
    public PersonActivity() {
        ActivityViewModelFactoryProducer userFactoryProducer = new ActivityViewModelFactoryProducer(0, this);
        userViewModel = new v<>(r.a(UserViewModel.class), new ActivityViewModelStoreProducer(0, this), userFactoryProducer);
        ActivityViewModelFactoryProducer mineFactoryProducer = new ActivityViewModelFactoryProducer(1, this);
        mineViewModel = new v<>(r.a(MineViewModel.class), new ActivityViewModelStoreProducer(1, this), mineFactoryProducer);
    }

    /**
     * Static accessor so listeners outside this class can reach the lazily created MineViewModel.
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
        // Missing nickname shows as an empty string, because "" is passed as the default.
        tvNickName.setText(nickNameMmkv == null ? null : nickNameMmkv.c("nick_name", ""));

        ImageView ivHead = (ImageView) findViewById(R.id.iv_head);
        MMKV avatarMmkv = MMKV.defaultMMKV();
        c0.k0(ivHead, avatarMmkv == null ? null : avatarMmkv.c("avatar", ""), 0, 2);

        MMKV sexMmkv = MMKV.defaultMMKV();
        // Only the three listed values change the sex label; any other stored value leaves the
        // layout's default text.
        String sex = sexMmkv == null ? null : sexMmkv.decodeString("sex");
        if (sex != null) {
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
        c0.l(btnLogout, new PersonClickHandler(0, this));

        TextView tvHead = (TextView) findViewById(R.id.tv_head);
        // Kind 1 of PersonClickHandler opens the avatar picker.
        c0.l(tvHead, new PersonClickHandler(1, this));

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        final class NicknameClickListener extends i_2 implements l {
            @Override
            public Object invoke(Object o) {
                g.g.b.c.d popupInfo = new g.g.b.c.d();
                NicknameConfirmListener listener = new NicknameConfirmListener(PersonActivity.this);
                InputConfirmPopupView popupView = new InputConfirmPopupView(PersonActivity.this, 0);
                // Empty title with a hint; the entered text goes to NicknameConfirmListener on
                // confirm.
                popupView.A = "";
                popupView.B = "请输入昵称";
                popupView.C = null;
                popupView.J = null;
                popupView.K = null;
                popupView.L = listener;
                popupView.b_3 = popupInfo;
                popupView.p();
                return k_2.a;
            }

            public NicknameClickListener() {
                super(1);
            }
        }
        c0.l(tvName, new NicknameClickListener());

        TextView tvSexTitle = (TextView) findViewById(R.id.tv_sex_title);
        final class SexClickListener extends i_2 implements l {
            @Override
            public Object invoke(Object o) {
                g.g.b.c.d popupInfo = new g.g.b.c.d();
                // Index 0 is female and 1 is male, and SexSelectListener receives the index, so
                // reordering this array changes what is saved.
                String[] list = {"女", "男"};
                SexSelectListener listener = new SexSelectListener(PersonActivity.this);
                CenterListPopupView popupView = new CenterListPopupView(PersonActivity.this, 0, 0);
                popupView.w = "请选择性别";
                popupView.x = list;
                popupView.y = null;
                // -1 means no row starts out checked.
                popupView.A = -1;
                popupView.z = listener;
                popupView.b_3 = popupInfo;
                popupView.p();
                return k_2.a;
            }

            public SexClickListener() {
                super(1);
            }
        }
        c0.l(tvSexTitle, new SexClickListener());

        Button btnZhuxiao = (Button) findViewById(R.id.btn_zhuxiao);
        final class AccountCancelClickListener extends i_2 implements l {
            @Override
            public Object invoke(Object o) {
                g.g.b.c.d popupInfo = new g.g.b.c.d();
                AccountCancelConfirmListener listener = new AccountCancelConfirmListener(PersonActivity.this);
                ConfirmPopupView popupView = new ConfirmPopupView(PersonActivity.this, 0);
                popupView.A = "提示";
                popupView.B = "是否确定注销？";
                popupView.C = null;
                popupView.D = null;
                popupView.E = null;
                popupView.u = null;
                popupView.v = listener;
                // Set before p() so the dialog shows with this configuration.
                popupView.I = false;
                popupView.b_3 = popupInfo;
                popupView.p();
                return k_2.a;
            }

            public AccountCancelClickListener() {
                super(1);
            }
        }
        c0.l(btnZhuxiao, new AccountCancelClickListener());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // Clears the stored login and returns to the login screen
    public static final void logout(PersonActivity activity) {
        MMKV userIdMmkv = MMKV.defaultMMKV();
        if (userIdMmkv != null) {
            userIdMmkv.e("user_id", "");
        }
        MMKV tokenMmkv = MMKV.defaultMMKV();
        if (tokenMmkv != null) {
            tokenMmkv.e("token", "");
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Result -1 is Activity.RESULT_OK, reported to the caller before this screen closes.
        activity.setResult(-1);
        activity.finish();
    }

}
