/*
 * Drives the login flow, the main screen and the settings and web screens under Robolectric on a
 * 360x640dp screen, calling TestSupport.server() before each test. Activities are built through
 * start, which runs the lifecycle to resumed and lets pending work settle, and each launch is
 * checked by popping the next started intent in assertOpened. The steps share state through MMKV's
 * default store: the token key and PrivacyAgreementDialog.AGREED decide whether LoginActivity
 * shows the agreement dialog or forwards to MainActivity. Several tests save screenshots and check
 * that server answers arriving after a recreation raise no crash.
 */
package com.zenvovan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.base.FragmentStateListAdapter;
import app.config.AppUrls;
import app.login.PrivacyPolicySpan;
import app.login.UserAgreementSpan;

import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.TestSupport;
import com.zenvovan.ui.MainActivity;
import com.zenvovan.ui.home.HomeFragment;
import com.zenvovan.ui.login.LoginActivity;
import com.zenvovan.ui.login.PrivacyAgreementDialog;
import com.zenvovan.ui.map.MapFragment;
import com.zenvovan.ui.message.MessageFragment;
import com.zenvovan.ui.mine.MineFragment;
import com.zenvovan.ui.mine.SettingActivity;
import com.zenvovan.ui.publish.PublishActivity;
import com.zenvovan.util.WebActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, login, main screen, settings and web pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    /**
     * Called at the start of every test, before any activity sends a request.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * setup() takes the activity through create, start and resume with the given intent (null for
     * none). The idle call then lets posted work such as dialogs and first requests run before the
     * caller inspects the screen.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** Asserts that the activity has just opened the screen (with the url extra, if given); returns the intent. */
    private static Intent assertOpened(Activity activity, Class<?> screen, String url) {
        // getNextStartedActivity removes the intent from the shadow's queue, so consecutive calls
        // check each launch in turn. When nothing was started it returns null, and the next line
        // then fails.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // getStringExtra gives null when the extra is absent, so passing null as url asserts that
        // no url was sent.
        assertEquals(url, next.getStringExtra("url"));
        return next;
    }

    private static String token() {
        // An absent token reads back as the empty string, which the tests treat as logged out.
        return MMKV.defaultMMKV().decodeString("token", "");
    }

    @Test
    public void firstStartAsksForThePrivacyAgreement() throws Exception {
        LoginActivity activity = start(LoginActivity.class, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is the first child of the dialog's custom container. It is read as Spanned
        // so its clickable spans can be fetched.
        Spanned text = (Spanned) ((TextView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).getText();
        assertTrue(text.toString().contains("《用户协议》和《隐私政策》"));
        TestSupport.screenshot(activity, "login_privacy");

        View view = dialog.getWindow().getDecorView();
        // Each span is clicked directly with the dialog's decor view, and the intent it starts
        // must carry the matching url.
        text.getSpans(0, text.length(), UserAgreementSpan.class)[0].onClick(view);
        assertOpened(activity, WebActivity.class, AppUrls.agreementUrl);
        text.getSpans(0, text.length(), PrivacyPolicySpan.class)[0].onClick(view);
        assertOpened(activity, WebActivity.class, AppUrls.privacyUrl);

        // Agreeing must dismiss the dialog without finishing the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        // A second LoginActivity built afterwards finds no fragment tagged privacy, so the
        // agreement is remembered across starts.
        assertNull(start(LoginActivity.class, null).getSupportFragmentManager().findFragmentByTag("privacy"));
    }

    @Test
    public void disagreeingClosesTheApp() {
        LoginActivity activity = start(LoginActivity.class, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        // Disagreeing finishes the activity and leaves AGREED unset, so it reads back as the empty
        // default.
        assertTrue(activity.isFinishing());
        assertEquals("", MMKV.defaultMMKV().decodeString(PrivacyAgreementDialog.AGREED, ""));
    }

    @Test
    public void storedTokenGoesStraightToTheMainScreen() throws Exception {
        // TestSupport.login stores a session token, so LoginActivity should forward to
        // MainActivity without showing the agreement.
        TestSupport.login("13800000001");
        LoginActivity activity = start(LoginActivity.class, null);
        assertOpened(activity, MainActivity.class, null);
        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("privacy"));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        // Storing AGREED up front keeps the agreement dialog from covering the form.
        MMKV.defaultMMKV().encode(PrivacyAgreementDialog.AGREED, "1");
        LoginActivity activity = start(LoginActivity.class, null);
        String phone = "13800000002";
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        TextView sendCode = activity.findViewById(R.id.sendCode);
        sendCode.performClick();
        // The send request runs asynchronously, so the toast is polled for. While the countdown
        // runs, the button is not clickable.
        assertTrue(TestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(sendCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds in, the label is a number from 50 to 59 followed by s, e.g. 58s. After
        // another 60 seconds the countdown has ended and the label and clickability are restored.
        assertTrue(sendCode.getText().toString().matches("5\\ds"));
        TestSupport.screenshot(activity, "login");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送", sendCode.getText().toString());
        assertTrue(sendCode.isClickable());

        EditText code = activity.findViewById(R.id.code);
        // With a wrong code, once the loading popup closes nothing has been started, the activity
        // stays open and no token is stored.
        code.setText("wrong");
        activity.findViewById(R.id.login).performClick();
        assertTrue(TestSupport.waitUntil(() -> !activity.loadingPopup.dialog.isShowing()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("", token());

        // The server keeps the code it issued for this phone. Typing that code must finish the
        // activity, open MainActivity and store a token.
        code.setText(TestSupport.server().lastCode(phone));
        activity.findViewById(R.id.login).performClick();
        assertTrue(TestSupport.waitUntil(activity::isFinishing));
        assertOpened(activity, MainActivity.class, null);
        assertFalse(token().isEmpty());
    }

    @Test
    public void mainScreenPagesAndPublish() throws Exception {
        TestSupport.login("13800000003");
        MainActivity activity = start(MainActivity.class, null);
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        FragmentStateListAdapter adapter = (FragmentStateListAdapter) pager.getAdapter();
        // The expected page classes, indexed the same way as the tab views below.
        Class<?>[] pages = {MapFragment.class, HomeFragment.class, MessageFragment.class, MineFragment.class};
        assertEquals(pages.length, adapter.getItemCount());
        int[] tabs = {R.id.track, R.id.home, R.id.message, R.id.mine};
        // Page 0 is visited last because the pager starts there, so clicking its tab first would
        // show no switch.
        for (int i : new int[] {1, 2, 3, 0}) {
            activity.findViewById(tabs[i]).performClick();
            TestSupport.idle();
            // createFragment must hand back the page the pager is showing, since a newly made
            // fragment would not be resumed.
            Fragment page = adapter.createFragment(i);
            assertEquals(pages[i], page.getClass());
            assertEquals(i, pager.getCurrentItem());
            assertTrue(page.isResumed());
        }
        activity.findViewById(R.id.home).performClick();
        TestSupport.idle();
        TestSupport.screenshot(activity, "main");

        activity.findViewById(R.id.publish).performClick();
        assertOpened(activity, PublishActivity.class, null);

        // The device turns while the pages wait for the server: the answers for the destroyed views
        // crash nothing, and the new pages fill in.
        List<Throwable> crashes = TestSupport.crashes();
        // Built without setup so the whole lifecycle runs inside whileServerWaits. The activity is
        // created, three tabs are opened to start their requests, and it is recreated before any
        // answer arrives.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class);
        TestSupport.whileServerWaits(() -> {
            turned.setup();
            for (int i : new int[] {1, 2, 3}) {
                turned.get().findViewById(tabs[i]).performClick();
                TestSupport.idle();
            }
            turned.recreate();
        });
        // The name label filling in shows that the recreated pages got their data. The list from
        // TestSupport.crashes() must stay empty.
        assertTrue(TestSupport.waitUntil(() -> ((TextView) turned.get().findViewById(R.id.nameTv)).getText().length() > 0));
        assertEquals(List.of(), crashes);
    }

    @Test
    public void settingsAndWebPages() throws Exception {
        SettingActivity activity = start(SettingActivity.class, null);
        // The version label is the app name, two spaces and the version string.
        assertEquals(activity.getString(R.string.app_name) + "  V1.0.0",
                ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        TestSupport.screenshot(activity, "settings");
        activity.findViewById(R.id.tv_agreement).performClick();
        assertOpened(activity, WebActivity.class, AppUrls.agreementUrl);
        activity.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = assertOpened(activity, WebActivity.class, AppUrls.privacyUrl);

        // The privacy intent kept from the settings screen starts WebActivity, and the WebView's
        // last loaded url must be that url.
        WebActivity web = start(WebActivity.class, privacy);
        assertFalse(web.isFinishing());
        assertEquals(AppUrls.privacyUrl, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Started with no url extra, WebActivity finishes at once.
        assertTrue(start(WebActivity.class, new Intent()).isFinishing());
    }
}
