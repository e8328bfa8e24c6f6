/*
 * Click handler for SettingActivity's two link rows: kind 0 opens the agreement URL and kind 1 the
 * privacy URL from AppUrls.instance, each in WebActivity. The activity is held as Object and cast
 * to SettingActivity only when a click arrives.
 */
package com.zenvovan.ui.mine;

import android.view.View;

import app.config.AppUrls;

import com.zenvovan.util.WebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingLinkClickListener extends Lambda implements Function1 {
    public final int kind;
    public final Object activity;

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter((View) o, "it");
                // The URL is read from AppUrls at click time, not when the listener is created.
                WebActivity.start((SettingActivity) activity, AppUrls.instance.agreementUrl);
                return Unit.INSTANCE;
            }
            case 1: {
                Intrinsics.checkNotNullParameter((View) o, "it");
                WebActivity.start((SettingActivity) activity, AppUrls.instance.privacyUrl);
                return Unit.INSTANCE;
            }
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }

    public SettingLinkClickListener(int kind, Object activity) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }
}
