/*
 * Exercises the mine tab, the follow and fans lists and PersonActivity against TestSupport's
 * server, with each test starting from a newly logged-in user under a fresh phone number. Data is
 * set up through direct API calls (upload, publish, like, follow) and read back through profile.
 * It is then compared with what the screens show and with values the app caches in MMKV, such as
 * nick_name, sex, avatar and token. openMine opens MainActivity on the mine tab once the profile
 * has loaded, openPerson follows the name tap into PersonActivity, and back delivers
 * PersonActivity's result code to MainActivity. Dialogs are reached through popup and driven by
 * their texts with TestSupport's find and tap.
 */
package com.zenvovan.mine;

import static com.zenvovan.TestSupport.find;
import static com.zenvovan.TestSupport.tap;
import static com.zenvovan.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.TestSupport;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.FansModel;
import com.zenvovan.ui.MainActivity;
import com.zenvovan.ui.login.LoginActivity;
import com.zenvovan.ui.mine.MineFragment;
import com.zenvovan.ui.mine.PersonActivity;
import com.zenvovan.ui.mine.fans.FansListActivity;
import com.zenvovan.ui.mine.fans.FansListFragment;
import com.zenvovan.view.BaseListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Mine, follow/fans lists, profile editing, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTest {
    /**
     * Token of the user logged in by setUp. failedUploadEndsLoading replaces it after its second
     * login.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        me = TestSupport.login(phone());
    }

    private static String phone() {
        // Builds 11 digits: 13 followed by the nanosecond clock modulo 10^9, zero-padded to nine
        // digits, e.g. 12345 gives 13000012345. Each call therefore most likely names a new user.
        return String.format("13%09d", System.nanoTime() % 1_000_000_000L);
    }

    private static String profile(String token, String key) throws Exception {
        // Reads data.key, as a string, from the profile of the user who owns the token.
        return TestSupport.call(token, "/api/user/profile").getAsJsonObject("data").get(key).getAsString();
    }

    /** MainActivity on the mine tab, once the profile has loaded. */
    private static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        // A non-empty follow label shows that the profile request has answered.
        assertTrue(TestSupport.waitUntil(() -> mine(main).getView() != null
                && text(mine(main).getView(), R.id.followTv).length() > 0));
        return main;
    }

    private static MineFragment mine(MainActivity main) {
        // Finds the mine page by type among the activity's fragments, and throws an AssertionError
        // when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return (MineFragment) f;
        throw new AssertionError("no MineFragment");
    }

    private static List<Object> items(Fragment f) {
        // Needs the fragment's view to exist; callers check getView first or wait until it does.
        return ((BaseListView) f.getView().findViewById(R.id.baseListView)).getItems();
    }

    /** Taps the name in MineFragment and starts the PersonActivity it asks for. */
    private static PersonActivity openPerson(MainActivity main) {
        mine(main).getView().findViewById(R.id.nameTv).performClick();
        // The name tap starts PersonActivity for a result, so the intent is taken from that queue
        // and used to build the activity directly.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
    }

    /** Hands PersonActivity's result back to MainActivity, as closing it would. */
    private static void back(MainActivity main, PersonActivity person) {
        // receiveResult finds the pending request by an intent equal to the one started, hence the
        // intent naming PersonActivity. Only the result code is passed, with null data.
        shadowOf(main).receiveResult(new Intent(main, PersonActivity.class), shadowOf(person).getResultCode(), null);
        TestSupport.idle();
    }

    private static View popup() {
        // Idling first lets a dialog opened by the last click appear. The latest dialog must be
        // showing, and its decor view is returned for searching.
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Puts a photo in the device's Pictures folder, taps the avatar row and picks it. */
    private static void pickAvatar(PersonActivity person) throws Exception {
        // Writing into the public Pictures folder lets the picker list the photo. mkdirs covers a
        // folder that does not exist yet.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            out.write(TestSupport.png(Color.rgb(46, 125, 107)));
        }
        person.findViewById(R.id.tv_head).performClick();
        View picker = popup();
        GridView grid = find(picker, GridView.class, null);
        // The grid's first cell is built through its adapter and clicked to select the photo. The
        // picker is then confirmed by its button text.
        grid.getAdapter().getView(0, null, grid).performClick();
        tap(picker, "完成");
    }

    @Test
    public void mineShowsProfileCountsAndTabs() throws Exception {
        // One photo with one country and one city, one post of it liked by its owner, and a mutual
        // follow, so every count shown should be 1.
        String photo = TestSupport.upload(me, Color.rgb(46, 125, 107), "country", "中国", "province", "广东省",
                "city", "广州市", "latitude", "23.13", "longitude", "113.26");
        String post = TestSupport.call(me, "/api/timeline/publish", "content", "珠江夜游", "private", "1", "imgs", photo)
                .getAsJsonObject("data").get("id").getAsString();
        TestSupport.call(me, "/api/timeline/like", "timeline_id", post);
        String fan = TestSupport.token(phone());
        TestSupport.call(fan, "/api/friend/follow", "follow_id", profile(me, "id"));
        TestSupport.call(me, "/api/friend/follow", "follow_id", profile(fan, "id"));

        MainActivity main = openMine();
        View view = mine(main).getView();
        assertEquals(profile(me, "nickname"), text(view, R.id.nameTv));
        assertEquals("ID:" + profile(me, "id"), text(view, R.id.idTv));
        assertEquals("1 个国家", text(view, R.id.nation));
        assertEquals("1 座城市", text(view, R.id.city));
        assertEquals("1 粉丝    1 关注", text(view, R.id.followTv));
        // Loading the profile caches the nickname, and an empty sex, in MMKV.
        assertEquals(profile(me, "nickname"), MMKV.defaultMMKV().decodeString("nick_name", null));
        assertEquals("", MMKV.defaultMMKV().decodeString("sex", null));
        TabLayout tabs = view.findViewById(R.id.toolbar_tab);
        assertEquals("动态", tabs.getTabAt(0).getText().toString());
        assertEquals("相册", tabs.getTabAt(1).getText().toString());
        assertEquals("喜欢", tabs.getTabAt(2).getText().toString());
        // Only the BaseFragment children are the tab pages, and each must end up listing a single
        // item.
        List<Fragment> pages = mine(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaseFragment).collect(Collectors.toList());
        assertEquals(3, pages.size());
        assertTrue(TestSupport.waitUntil(() -> pages.stream().allMatch(f -> f.getView() != null && items(f).size() == 1)));
        TestSupport.screenshot(main, "mine");

        ((ViewPager) view.findViewById(R.id.viewPager)).setCurrentItem(1);
        // On the second page the grid has one cell, and clicking its photo must open an
        // ImageViewerPopupView.
        RecyclerView grid = ((BaseListView) pages.get(1).getView().findViewById(R.id.baseListView)).getRecyclerView();
        assertTrue(TestSupport.waitUntil(() -> grid.getChildCount() == 1));
        grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        assertTrue(find(popup(), ImageViewerPopupView.class, null) != null);

        ((AppBarLayout) view.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        // Collapsing the app bar without animation shrinks the avatar below half size, moves the
        // name up and turns it white.
        assertTrue(TestSupport.waitUntil(() -> view.findViewById(R.id.avatarTv).getScaleX() < 0.5f));
        assertTrue(view.findViewById(R.id.nameTv).getTranslationY() < 0);
        assertEquals(Color.WHITE, ((TextView) view.findViewById(R.id.nameTv)).getCurrentTextColor());
    }

    @Test
    public void countsOpenFollowAndFansLists() throws Exception {
        // fan follows me and me follows star, so the follow list and the fans list each hold one
        // user.
        String fan = TestSupport.token(phone()), star = TestSupport.token(phone());
        TestSupport.call(fan, "/api/friend/follow", "follow_id", profile(me, "id"));
        TestSupport.call(me, "/api/friend/follow", "follow_id", profile(star, "id"));
        MainActivity main = openMine();
        mine(main).getView().findViewById(R.id.followTv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FansListActivity.class.getName(), intent.getComponent().getClassName());
        FansListActivity list = Robolectric.buildActivity(FansListActivity.class, intent).setup().get();
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        assertEquals("关注", tabs.getTabAt(0).getText().toString());
        assertEquals("粉丝", tabs.getTabAt(1).getText().toString());
        // Each pair is a tab index and the nickname that page must show. The matching
        // FansListFragment is found by its type argument.
        for (String[] page : new String[][]{{"0", profile(star, "nickname")}, {"1", profile(fan, "nickname")}}) {
            tabs.getTabAt(Integer.parseInt(page[0])).select();
            assertTrue(TestSupport.waitUntil(() -> list.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                    f instanceof FansListFragment && f.getView() != null && f.requireArguments().getInt("type") == Integer.parseInt(page[0])
                            && items(f).size() == 1 && ((FansModel) items(f).get(0)).getNickname().equals(page[1])
                            && find(f.getView(), TextView.class, page[1]) != null)));
        }
        TestSupport.screenshot(list, "fans_list");

        // The device turns while the list waits for the server: the answer for the destroyed view crashes nothing.
        List<Throwable> crashes = TestSupport.crashes();
        // Built from the same intent without setup, so its setup and recreation happen while the
        // server holds its answers.
        ActivityController<FansListActivity> turned = Robolectric.buildActivity(FansListActivity.class, intent);
        TestSupport.whileServerWaits(() -> turned.setup().recreate());
        assertTrue(TestSupport.waitUntil(() -> turned.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FansListFragment && f.getView() != null && items(f).size() == 1)));
        assertEquals(List.of(), crashes);
    }

    @Test
    public void personEditsNicknameSexAndAvatar() throws Exception {
        MainActivity main = openMine();
        PersonActivity person = openPerson(main);
        View screen = person.getWindow().getDecorView();
        // With no sex chosen yet, the label shows its unknown text.
        assertEquals("未知", text(screen, R.id.tv_sex));

        person.findViewById(R.id.tv_name).performClick();
        View input = popup();
        find(input, EditText.class, null).setText("旅行者");
        // Confirming the name dialog updates the label and the cached nick_name, and sets result
        // code 1 for MainActivity.
        tap(input, "确定");
        assertEquals("旅行者", text(screen, R.id.tv_nickName));
        assertEquals("旅行者", MMKV.defaultMMKV().decodeString("nick_name", null));
        assertEquals(1, shadowOf(person).getResultCode());

        person.findViewById(R.id.tv_sex_title).performClick();
        // Choosing the sex option stores male in MMKV.
        tap(popup(), "男");
        assertEquals("男", text(screen, R.id.tv_sex));
        assertEquals("male", MMKV.defaultMMKV().decodeString("sex", null));

        pickAvatar(person);
        // The upload finishes asynchronously. It must store an avatar url, close the loading popup
        // and put an image in the head view.
        assertTrue(TestSupport.waitUntil(() -> !MMKV.defaultMMKV().decodeString("avatar", "").isEmpty()
                && !person.loadingPopup.dialog.isShowing()
                && ((ImageView) person.findViewById(R.id.iv_head)).getDrawable() != null));
        // The server profile must match what the screen changed: avatar, nickname and gender.
        assertEquals(MMKV.defaultMMKV().decodeString("avatar", ""), profile(me, "avatar"));
        assertEquals("旅行者", profile(me, "nickname"));
        assertEquals("male", profile(me, "gender"));
        TestSupport.screenshot(person, "person");

        // After the result is handed back, the mine tab shows the new name.
        back(main, person);
        assertEquals("旅行者", text(mine(main).getView(), R.id.nameTv));
    }

    @Test
    public void logoutAndAccountCancelLeaveForLogin() throws Exception {
        MainActivity main = openMine();
        PersonActivity person = openPerson(main);
        // Logging out clears the token to empty, opens LoginActivity and finishes PersonActivity.
        // Its result then finishes MainActivity too.
        person.findViewById(R.id.btn_logout).performClick();
        assertEquals("", MMKV.defaultMMKV().decodeString("token", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        assertTrue(person.isFinishing());
        back(main, person);
        assertTrue(main.isFinishing());

        TestSupport.login(phone());
        // After a new login, PersonActivity is built without an intent. Its account cancel button
        // asks for confirmation first.
        person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        person.findViewById(R.id.btn_zhuxiao).performClick();
        View confirm = popup();
        assertNotNull(find(confirm, TextView.class, "是否确定注销？"));
        // Confirming clears the token and leaves for LoginActivity, as logout does.
        tap(confirm, "确定");
        assertEquals("", MMKV.defaultMMKV().decodeString("token", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        assertTrue(person.isFinishing());
    }

    @Test
    public void unknownStoredSexLeavesLabel() {
        // A stored value the screen does not recognise shows a different label from the empty
        // value seen in personEditsNicknameSexAndAvatar.
        MMKV.defaultMMKV().encode("sex", "secret");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        assertEquals("未设置", text(person.getWindow().getDecorView(), R.id.tv_sex));
    }

    @Test
    public void failedUploadEndsLoading() throws Exception {
        // The server does not accept this token, so the avatar upload fails.
        MMKV.defaultMMKV().encode("token", "expired");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        pickAvatar(person);
        // loadingPopup is checked for null before use. After the failure the popup is closed and
        // no avatar is stored.
        assertTrue(TestSupport.waitUntil(() -> person.loadingPopup != null && !person.loadingPopup.dialog.isShowing()));
        assertEquals("", MMKV.defaultMMKV().decodeString("avatar", ""));

        // Logged in, with no sex ever stored, the upload still updates the profile and ends loading.
        me = TestSupport.login(phone());
        // pickAvatar writes and picks the same file again. With a valid token, the stored avatar
        // must now match the server profile.
        pickAvatar(person);
        assertTrue(TestSupport.waitUntil(() -> !person.loadingPopup.dialog.isShowing()
                && !MMKV.defaultMMKV().decodeString("avatar", "").isEmpty()));
        assertEquals(MMKV.defaultMMKV().decodeString("avatar", ""), profile(me, "avatar"));
    }
}
