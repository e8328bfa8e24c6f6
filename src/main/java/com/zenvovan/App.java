/*
 * Prepares process-wide services before any screen starts. It stores the application where
 * app.push code can reach it, initializes MMKV storage, sets the default refresh header and footer
 * for pull-to-refresh lists, and registers the push agent with its handlers for registration,
 * messages and notification clicks.
 */
package com.zenvovan;

import android.app.Application;

import app.push.AppContext;
import app.push.DefaultLoader;
import app.push.NoopTracker;
import app.push.PushClickHandler;
import app.push.PushMessageHandler;
import app.push.PushRegisterCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, before any library below starts and might call back into app.push code.
        AppContext.app = this;
        // Must run before any MMKV.defaultMMKV() call, such as the ones in LoginActivity and
        // PrivacyAgreementDialog.
        MMKV.initialize(this);
        // These creators are static defaults and apply to refresh layouts created afterwards, so
        // they are set before any screen inflates one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultLoader.instance);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(NoopTracker.instance);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.register(new PushRegisterCallback());
        pushAgent.setMessageHandler(new PushMessageHandler());
        pushAgent.setNotificationClickHandler(new PushClickHandler());
    }
}
