/*
 * Settings screen that shows the app name and version and links the agreement and privacy rows to
 * web pages through SettingLinkClickListener kinds 0 and 1.
 */
package com.zenvovan.ui.mine;

import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import com.zenvovan.R;

import common.util.CommonUtils;

public final class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_setting;
    }

    /**
     * The version line is built as the app name, two spaces, V and the version name; for example,
     * version name 1.2 gives the app name followed by two spaces and V1.2.
     */
    @Override
    public void onBindView(View view) {
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + "  V" + CommonUtils.getVersionName(this));

        TextView tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        // Kind 0 opens the agreement page and kind 1 the privacy page, so swapping the kinds swaps
        // the links.
        CommonUtils.setOnClick(tvAgreement, new SettingLinkClickListener(0, this));

        TextView tvPrivacy = (TextView) findViewById(R.id.tv_privacy);
        CommonUtils.setOnClick(tvPrivacy, new SettingLinkClickListener(1, this));
    }

}
