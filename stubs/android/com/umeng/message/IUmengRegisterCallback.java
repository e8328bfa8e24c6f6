// Stand-in for Umeng Push's IUmengRegisterCallback (com.umeng.message), which no registry serves: the answer to
// PushAgent.register, on the main thread.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
