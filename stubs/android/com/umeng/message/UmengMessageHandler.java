// Stand-in for Umeng Push's UmengMessageHandler (com.umeng.message), which no registry serves: receives push
// messages; a custom message means only what the app's own handler makes of it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}
