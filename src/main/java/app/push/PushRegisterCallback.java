/*
 * Umeng registration callback that only logs the outcome under the "push" tag: the error code and
 * description on failure, the device token on success.
 */
package app.push;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

/**
 * 注册的回调
 */
public final class PushRegisterCallback implements IUmengRegisterCallback {
    @Override
    public void onFailure(String errorCode, String errorDesc) {
        Log.i("push", "注册失败：-------->  s:" + errorCode + ",s1:" + errorDesc);
    }

    @Override
    public void onSuccess(String deviceToken) {
        Log.i("push", "注册成功：deviceToken：-------->  " + deviceToken);
    }
}
