/*
 * Handles the reply to a login request. A successful reply with data stores the returned token
 * under the "token" key in the default MMKV store, then starts MainActivity from LoginActivity and
 * finishes the login screen. A failed reply only hides the loading indicator and leaves the user
 * on the login form.
 */
package app.login;

import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.LoginModel;
import com.zenvovan.ui.MainActivity;
import com.zenvovan.ui.login.LoginActivity;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the login response: loading is dismissed for every response, but navigation happens only
 * when CommonUtils.isSuccess passes and data is present.
 */
public final class LoginCallback extends Lambda implements Function1 {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity loginActivity) {
        super(1);
        this.activity = loginActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        LoginActivity loginActivity = this.activity;
        BaseResp baseResp = (BaseResp) obj;
        Intrinsics.checkNotNullParameter(baseResp, "it");
        loginActivity.dismissLoading();
        if (CommonUtils.isSuccess(baseResp)) {
            LoginModel loginModel = (LoginModel) baseResp.getData();
            if (loginModel != null) {
                String token = loginModel.getToken();
                // Throws if the model holds a null token, so nothing is stored and no navigation
                // follows in that case.
                Intrinsics.checkNotNullParameter(token, "token");
                MMKV mmkv = MMKV.defaultMMKV();
                // If the default store is unavailable the token is not saved, but navigation to
                // MainActivity still goes ahead.
                if (mmkv != null) {
                    mmkv.encode("token", token);
                }
                Intent intent = new Intent(loginActivity, MainActivity.class);
                loginActivity.startActivity(intent);
                // Finishing after startActivity removes the login screen from the back stack, so
                // Back from MainActivity does not return to it.
                loginActivity.finish();
            }
        }
        return Unit.INSTANCE;
    }
}
