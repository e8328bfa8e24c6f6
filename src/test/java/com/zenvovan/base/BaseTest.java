package com.zenvovan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.base.recycler.BaseRecyclerAdapter;
import app.base.recycler.BaseViewHolder;
import app.viewmodel.BannerLoader;
import app.viewmodel.HomeViewModel;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenvovan.R;
import com.zenvovan.TestSupport;
import com.zenvovan.view.BaseListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.Headers;

import stubs.server.ApiServer;

/** Push, network, and BaseListView's paging rules. */
@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushRegistersAndShowsMessages() {
        // Runs queued main-thread work first, so a registration log written there is present
        // before the check.
        TestSupport.idle();
        assertTrue(ShadowLog.getLogsForTag("push").stream().anyMatch(l -> l.msg.startsWith("注册成功")));
        PushAgent agent = PushAgent.getInstance(app);
        UMessage message = new UMessage();
        message.custom = "新消息";
        // A custom message through the message handler is expected to surface as a toast carrying
        // its text.
        agent.getMessageHandler().dealWithCustomMessage(app, message);
        TestSupport.idle();
        assertEquals("新消息", ShadowToast.getTextOfLatestToast());
        message.custom = "自定义动作";
        agent.getNotificationClickHandler().dealWithCustomAction(app, message);
        assertEquals("自定义动作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestsCarryVersionChannelAndToken() throws Exception {
        ApiServer api = TestSupport.server();
        String token = TestSupport.login("13800000016");
        HomeViewModel viewModel = new HomeViewModel();
        Object[] answer = new Object[1];
        // Launches the loader as a coroutine on the view model's scope; the callback stores the
        // answer so waitUntil can see when it has arrived.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new BannerLoader(viewModel, resp -> {
                    answer[0] = resp;
                    return Unit.INSTANCE;
                }));
        assertTrue(TestSupport.waitUntil(() -> answer[0] != null));
        List<Headers> received = api.requestHeaders();
        Headers headers = received.get(received.size() - 1);
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, headers.getFirst("version"));
        assertEquals("official", headers.getFirst("channel"));
        assertEquals(token, headers.getFirst("x-token"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Retrofit");
        // The token header is logged by name, while its value must not appear anywhere in the log.
        assertTrue(logs.stream().anyMatch(l -> l.msg.startsWith("x-token: ")));
        assertFalse(logs.stream().anyMatch(l -> l.msg.contains(token)));
    }

    @Test
    public void listPagesReplaceAppendShowEmptyAndRetry() {
        // A plain Activity given the app theme before inflation, so the list layout's views
        // resolve their styled attributes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.setContentView(R.layout.base_list_fragment);
        BaseListView list = activity.findViewById(R.id.baseListView);
        // Registers a binder for String so plain strings can serve as items.
        list.getAdapter().register(String.class, new BaseRecyclerAdapter<String>() {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, String item) {
                ((BaseViewHolder) holder).setText(android.R.id.text1, item);
            }
        });
        List<Integer> asked = new ArrayList<>();
        list.setOnLoadMoreListener(page -> {
            asked.add(page);
            return Unit.INSTANCE;
        });
        View status = list.getStatusView();
        // With the page still at 1, an empty answer shows the empty text.
        list.setData(Collections.emptyList());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(app.getString(R.string.base_empty), ((TextView) status.findViewById(R.id.statusText)).getText().toString());
        list.setData(Arrays.asList("a", "b"));
        assertEquals(View.GONE, status.getVisibility());
        // autoLoadMore animates before calling the listener, so the looper clock is moved on two
        // seconds; the listener only records the page, which stays 2 until setData answers.
        list.getRefreshLayout().autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.singletonList(2), asked);
        // The page is 2, so c is appended after a and b.
        list.setData(Collections.singletonList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), list.getItems());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Refresh asks for page 1, so the next setData replaces the list with d.
        list.getRefreshLayout().autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList(2, 1), asked);
        list.setData(Collections.singletonList("d"));
        assertEquals(Collections.singletonList("d"), list.getItems());
        // showError attaches the retry; the click then shows the progress and asks again for page
        // 1, the page the refresh recorded, through the load listener because no retry listener is
        // set.
        list.getStatusView().showError();
        status.performClick();
        assertEquals(Arrays.asList(2, 1, 1), asked);
        assertEquals(View.VISIBLE, status.findViewById(R.id.statusProgress).getVisibility());
    }
}
