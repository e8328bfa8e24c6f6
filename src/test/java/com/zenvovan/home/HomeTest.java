package com.zenvovan.home;

import static com.zenvovan.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;
import com.zenvovan.R;
import com.zenvovan.TestSupport;
import com.zenvovan.model.RecommendModel;
import com.zenvovan.ui.MainActivity;
import com.zenvovan.ui.home.DynamicDetailActivity;
import com.zenvovan.ui.home.HomeFragment;
import com.zenvovan.ui.message.MessageFragment;
import com.zenvovan.view.BaseListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** Home, post rows, post detail, messages, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    private ApiServer api;

    @Before
    public void setUp() {
        api = TestSupport.server();
    }

    /** A call to the stand-in as the user of the token; returns the answer's data. */
    private static String call(String token, String path, String... form) throws Exception {
        // Returns the data field as JSON text; id parses it again to read the id.
        return TestSupport.call(token, path, form).get("data").toString();
    }

    private static String id(String data) {
        return JsonParser.parseString(data).getAsJsonObject().get("id").getAsString();
    }

    /** Publishes a public post at 南山区 of the city; returns its id. */
    private String publish(String token, String content, String city, String... photos) throws Exception {
        // imgs is the comma-joined photo ids, and an empty string when no photos are passed.
        return id(call(token, "/api/timeline/publish", "content", content, "private", "1", "footprint", "1",
                "imgs", String.join(",", photos), "country", "中国", "province", "广东省", "city", city, "street", "南山区"));
    }

    /** Runs the main looper, with its clock (animations), until done. */
    private static void until(BooleanSupplier done) {
        assertTrue(TestSupport.waitUntil(() -> {
            // Moving the clock 20 ms each round lets animations and delayed posts run, which a
            // plain idle would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        }));
    }

    /** A while longer, for an answer that changes nothing. */
    private static void settle() {
        int[] n = {0};
        // waitUntil sleeps 10 ms between rounds and this returns true on the 31st call, so it
        // waits roughly 300 ms and never fails.
        TestSupport.waitUntil(() -> ++n[0] > 30);
    }

    /** The main screen's page behind the bottom tab (R.id.home / R.id.message), once shown. */
    private static <T extends Fragment> T open(int tab, Class<T> type) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page may be added after the click returns, so the loop waits until a fragment of the
        // type has a view.
        activity.findViewById(tab).performClick();
        List<T> found = new ArrayList<>();
        until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** The list of the home tab of that type (0 follow, 1 recommend, 2 city). */
    private static BaseListView list(HomeFragment home, int type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type) return f.getView().findViewById(R.id.baseListView);
        }
        throw new AssertionError("no list " + type);
    }

    private static List<String> contents(BaseListView list) {
        List<String> out = new ArrayList<>();
        // Casts every item, so this suits only lists of posts.
        for (Object item : list.getItems()) out.add(((RecommendModel) item).getContent());
        return out;
    }

    /** Item i of the list, scrolled into view. */
    private static View item(RecyclerView list, int i) {
        // Scrolls first because the RecyclerView holds view holders only for positions laid out on
        // screen.
        list.scrollToPosition(i);
        until(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static View row(BaseListView list, String content) {
        // Missing content gives index -1, and the wait in item then runs until waitUntil gives up.
        return item(list.getRecyclerView(), contents(list).indexOf(content));
    }

    private static void click(View view) {
        view.performClick();
        TestSupport.idle();
    }

    /** The popup the latest dialog shows. */
    private static View popup() {
        // The popup is the first child of the dialog's content frame.
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Types into the open InputDialog and sends. */
    private static void send(String text) {
        ((EditText) popup().findViewById(R.id.edtContent)).setText(text);
        // popup is looked up again so the send button comes from the latest dialog.
        click(popup().findViewById(R.id.sendTv));
    }

    @Test
    public void homeShowsBannerTabsAndPagedPosts() throws Exception {
        // One user publishes while another is logged in, so the feed shows someone else's posts.
        String other = TestSupport.token("13900000401");
        TestSupport.login("13900000402");
        // The third tab is expected to carry this stored city as its title and to list only the
        // post published there.
        MMKV.defaultMMKV().encode("city", "珠海市");
        publish(other, "珠海的海", "珠海市");
        // Eleven posts fill a page of ten with one left over, newest first, so the eleventh heads
        // page 1 and the first lands at index 10 after page 2.
        for (int i = 1; i <= 11; i++) publish(other, "推荐" + i, "深圳市");
        HomeFragment home = open(R.id.home, HomeFragment.class);
        TabLayout tabs = home.getView().findViewById(R.id.toolbar_tab);
        assertEquals("关注 推荐 珠海市", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        BaseListView recommend = list(home, 1);
        until(() -> recommend.getItems().size() == 10);
        assertEquals("推荐11", contents(recommend).get(0));
        Banner<?, ?> banner = home.getView().findViewById(R.id.banner);
        until(() -> banner.getAdapter() != null && banner.getRealCount() == 3);
        assertEquals(api.baseUrl() + "/files/banner1.png", banner.getAdapter().getData(0));
        BaseListView city = list(home, 2);
        until(() -> city.getItems().size() == 1);
        assertEquals("珠海的海", contents(city).get(0));

        recommend.getRefreshLayout().autoLoadMore();
        until(() -> recommend.getItems().size() > 10);
        assertEquals("推荐1", contents(recommend).get(10));
        // A failed page (the token is no longer valid) leaves the list as it was.
        MMKV.defaultMMKV().encode("token", "expired");
        int shown = recommend.getItems().size(), asked = api.requestHeaders().size();
        recommend.getRefreshLayout().autoLoadMore();
        until(() -> api.requestHeaders().size() > asked);
        // Gives the failed answer time to reach the list before the count is compared.
        settle();
        assertEquals(shown, recommend.getItems().size());
    }

    @Test
    public void postRowsShowPhotosAndAct() throws Exception {
        String other = TestSupport.token("13900000501");
        TestSupport.login("13900000502");
        // Zero, one and three photos exercise the three row layouts: no image, a single image view
        // and a grid.
        publish(other, "没有照片", "深圳市");
        publish(other, "一张照片", "深圳市", TestSupport.upload(other, Color.RED));
        publish(other, "三张照片", "深圳市", TestSupport.upload(other, Color.BLUE), TestSupport.upload(other, Color.GREEN), TestSupport.upload(other, Color.MAGENTA));
        HomeFragment home = open(R.id.home, HomeFragment.class);
        BaseListView list = list(home, 1);
        until(() -> contents(list).contains("没有照片"));

        View none = row(list, "没有照片");
        // A row without photos hides both the single image and the grid; joining the texts and
        // visibilities into one string checks them all at once, with like and comment counts
        // starting at 0.
        assertEquals("用户0501|深圳市 · 南山区|0|0|" + View.GONE + View.GONE, text(none, R.id.tv_name) + "|" + text(none, R.id.tv_address)
                + "|" + text(none, R.id.tv_like) + "|" + text(none, R.id.tv_comment) + "|"
                + none.findViewById(R.id.iv_photo).getVisibility() + none.findViewById(R.id.rv_list).getVisibility());
        // Only the year prefix is checked, so the date need not be fixed.
        assertTrue(text(none, R.id.tv_date).startsWith("20"));
        View one = row(list, "一张照片");
        assertEquals(View.GONE, one.findViewById(R.id.rv_list).getVisibility());
        // A photo tap opens the image viewer popup in a dialog, which is dismissed before the next
        // tap.
        click(one.findViewById(R.id.iv_photo));
        assertTrue(popup() instanceof ImageViewerPopupView);
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView grid = row(list, "三张照片").findViewById(R.id.rv_list);
        assertEquals(3, grid.getAdapter().getItemCount());
        click(item(grid, 1).findViewById(R.id.iv_photo));
        assertTrue(popup() instanceof ImageViewerPopupView);
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.screenshot(home.requireActivity(), "home_feed");

        // Each later step finds the row again, since rebinding after an answer may put the post in
        // a different view.
        click(row(list, "没有照片").findViewById(R.id.followTv));
        until(() -> row(list, "没有照片").findViewById(R.id.followTv).getVisibility() == View.GONE);
        click(row(list, "没有照片").findViewById(R.id.tv_like));
        until(() -> text(row(list, "没有照片"), R.id.tv_like).equals("1"));
        // A second tap on like takes the count back to 0.
        click(row(list, "没有照片").findViewById(R.id.tv_like));
        until(() -> text(row(list, "没有照片"), R.id.tv_like).equals("0"));
        click(row(list, "没有照片").findViewById(R.id.tv_comment));
        // An empty comment is refused with a toast.
        send("");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        send("好看");
        until(() -> text(row(list, "没有照片"), R.id.tv_comment).equals("1"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // Tapping the row itself starts the detail screen, with the post passed as a serializable
        // extra.
        click(row(list, "没有照片"));
        Intent next = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("没有照片", ((RecommendModel) next.getSerializableExtra("model")).getContent());
    }

    @Test
    public void followedAuthorsShowInTheFollowTabWithoutAFollowButton() throws Exception {
        String other = TestSupport.token("13900000601");
        // The logged-in user follows the author, whose id comes from the author's profile.
        call(TestSupport.login("13900000602"), "/api/friend/follow", "follow_id", id(call(other, "/api/user/profile")));
        publish(other, "关注的人发的", "深圳市");
        HomeFragment home = open(R.id.home, HomeFragment.class);
        BaseListView follow = list(home, 0), recommend = list(home, 1);
        until(() -> follow.getItems().size() == 1 && contents(recommend).contains("关注的人发的"));
        // A followed author's button is hidden in both the follow tab and the recommend tab.
        assertEquals(View.GONE, row(follow, "关注的人发的").findViewById(R.id.followTv).getVisibility());
        assertEquals(View.GONE, row(recommend, "关注的人发的").findViewById(R.id.followTv).getVisibility());
    }

    @Test
    public void detailShowsThePostAndItsComments() throws Exception {
        String other = TestSupport.token("13900000701");
        TestSupport.login("13900000702");
        // Two photos and one existing comment, so the detail banner has two pages and the comment
        // list starts with one entry.
        String id = publish(other, "详情里的动态", "深圳市", TestSupport.upload(other, Color.CYAN), TestSupport.upload(other, Color.YELLOW));
        call(other, "/api/timeline/comment", "timeline_id", id, "content", "沙发");
        HomeFragment home = open(R.id.home, HomeFragment.class);
        BaseListView list = list(home, 1);
        until(() -> contents(list).contains("详情里的动态"));
        click(row(list, "详情里的动态"));
        Intent intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        // Builds the detail activity from the intent captured when the row was tapped.
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("用户0701|详情里的动态|深圳市 · 南山区|0", text(root, R.id.tv_name) + "|" + text(root, R.id.tv_content) + "|"
                + text(root, R.id.tv_address) + "|" + text(root, R.id.tv_like));
        BaseListView comments = activity.findViewById(R.id.baseListView);
        until(() -> comments.getItems().size() == 1);
        Banner<?, ?> banner = activity.findViewById(R.id.banner);
        assertEquals(2, banner.getRealCount());

        click(root.findViewById(R.id.tv_comment));
        send("我也来");
        until(() -> comments.getItems().size() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment is expected first, at position 0.
        assertEquals("我也来", text(item(comments.getRecyclerView(), 0), R.id.content));
        click(root.findViewById(R.id.tv_like));
        // Checked without waiting, so the count changes as soon as it is tapped; the server side
        // is checked at the end.
        assertEquals("1", text(root, R.id.tv_like));
        click(root.findViewById(R.id.followTv));
        until(() -> root.findViewById(R.id.followTv).getVisibility() == View.GONE);
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        TestSupport.screenshot(activity, "home_detail");
        // Taps the banner page currently shown, found inside the ViewPager2's RecyclerView.
        click(item((RecyclerView) banner.getViewPager2().getChildAt(0), banner.getCurrentItem()));
        assertTrue(popup() instanceof ImageViewerPopupView);
        // The like reached the server: the author has it among their messages.
        settle();
        // No form fields are given, so this goes as a GET with type in the query string.
        assertTrue(call(other, "/api/message/messages?type=2").contains("用户0702 赞了你的动态"));
    }

    @Test
    public void messagesListTheUsersNewsAndRetryAfterAnError() throws Exception {
        String other = TestSupport.token("13900000801"), me = TestSupport.token("13900000802");
        String id = publish(me, "我的动态", "深圳市");
        // Another user likes and comments on the post, so the author's messages should hold two
        // entries.
        call(other, "/api/timeline/like", "timeline_id", id);
        call(other, "/api/timeline/comment", "timeline_id", id, "content", "不错");
        // An invalid stored token makes the first load fail, so the list shows the error text.
        MMKV.defaultMMKV().encode("token", "expired");
        MessageFragment messages = open(R.id.message, MessageFragment.class);
        BaseListView list = messages.getView().findViewById(R.id.baseListView);
        until(() -> text(list, R.id.statusText).equals(messages.getString(R.string.base_load_error)));
        MMKV.defaultMMKV().encode("token", me);
        // Tapping the status view retries the same page once the valid token is stored again.
        click(list.getStatusView());
        until(() -> list.getItems().size() == 2);
        View first = item(list.getRecyclerView(), 0);
        // The comment message is expected first, ahead of the like.
        assertEquals("用户0801 评论了你的动态|不错", text(first, R.id.title) + "|" + text(first, R.id.content));
        TestSupport.screenshot(messages.requireActivity(), "messages");
    }
}
