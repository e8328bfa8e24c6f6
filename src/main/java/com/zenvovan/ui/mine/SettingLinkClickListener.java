package com.zenvovan.ui.mine;

import android.view.View;

import app.config.AppUrls;

import com.zenvovan.util.WebActivity;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;
import h.p.c.i_2;

/**
 * Opens a web page from SettingActivity: kind 0 is the user agreement, kind 1 the privacy policy.
 */
public final class SettingLinkClickListener extends i_2 implements l {
    public final int kind;
    public final Object activity;

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                h_2.e((View) o, "it");
                // The activity field must be a SettingActivity or this cast fails.
                WebActivity.start((SettingActivity) activity, AppUrls.instance.agreementUrl);
                return k_2.a;
            }
            case 1: {
                h_2.e((View) o, "it");
                WebActivity.start((SettingActivity) activity, AppUrls.instance.privacyUrl);
                return k_2.a;
            }
            default:
                // Unknown kinds throw a NullPointerException.
                throw null;
        }
    }

    public SettingLinkClickListener(int kind, Object activity) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }
}
