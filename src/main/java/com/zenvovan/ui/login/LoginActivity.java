/*
 * The launcher screen. A stored token sends the user straight to MainActivity. Otherwise it shows
 * the privacy dialog once, if it has not been agreed, and wires the send-code and login buttons to
 * coroutines in LoginViewModel's scope. Each coroutine reads the phone and code fields at click
 * time and reports to a callback that holds this activity.
 */
package com.zenvovan.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.login.LoginCallback;
import app.login.SendCodeCallback;
import app.viewmodel.LoginFetcher;
import app.viewmodel.LoginViewModel;
import app.viewmodel.SendCodeFetcher;

import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.ui.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The launcher: phone and SMS code login. A stored token skips it; a first start asks for the
 * privacy agreement.
 */
public final class LoginActivity extends BaseActivity {
    public static int mode;
    /**
     * Never assigned in this class. onDestroy cancels whatever timer is stored here so that its
     * ticks stop with the screen.
     */
    public CountDownTimer countDownTimer;
    private LoginViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        MMKV mmkv = MMKV.defaultMMKV();
        // Returns before the view model is created and before any listener is set, so a logged-in
        // start leaves this screen unbound.
        if (!TextUtils.isEmpty(mmkv.decodeString("token", ""))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // A recreated activity gets its dialog back from the fragment manager.
        if (TextUtils.isEmpty(mmkv.decodeString(PrivacyAgreementDialog.AGREED, ""))
                && getSupportFragmentManager().findFragmentByTag("privacy") == null) {
            new PrivacyAgreementDialog().show(getSupportFragmentManager(), "privacy");
        }
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // The phone is read and trimmed when the button is clicked, not when the listener is set.
        findViewById(R.id.sendCode).setOnClickListener(v -> BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SendCodeFetcher(viewModel, new SendCodeCallback(this), text(R.id.phone))));
        findViewById(R.id.login).setOnClickListener(v -> {
            // The loading view appears before the login coroutine is launched.
            showLoading();
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new LoginFetcher(viewModel, new LoginCallback(this), text(R.id.phone), text(R.id.code)));
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent during this screen's life.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
