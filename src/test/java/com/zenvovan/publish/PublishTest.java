/*
 * Drives the publish screen and the place picker through Robolectric, covering both the path a
 * finished post takes into the home feed and the refusals along the way. setUp starts the test
 * server through TestSupport, grants media and location permissions and sets the device fix, so
 * every test begins from the same position. photos() writes geotagged JPEGs for the picker dialog
 * to list, and pick(), row(), tapDialog(), drag() and toast() wrap the dialog, list, touch and
 * toast handling the tests repeat. A place chosen in ChooseLocationActivity reaches
 * PublishActivity only when the test hands the result intent back with receiveResult.
 */
package com.zenvovan.publish;

import static com.zenvovan.TestSupport.find;
import static com.zenvovan.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.zenvovan.R;
import com.zenvovan.TestSupport;
import com.zenvovan.model.RecommendModel;
import com.zenvovan.ui.MainActivity;
import com.zenvovan.ui.home.HomeFragment;
import com.zenvovan.ui.publish.PublishActivity;
import com.zenvovan.ui.publish.chooselocation.ChooseLocationActivity;
import com.zenvovan.view.BaseListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a post and choosing its place, against the API server stand-in and the place data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishTest {

    @Before
    public void setUp() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // The location grants let LocationClient's lastKnown() read the last known location
        // instead of catching SecurityException and returning null, which would mean no fix
        // callback at all.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The device stands at 广州塔.
        TestSupport.standAt(23.1066, 113.3245);
    }

    /** JPEGs in the Pictures folder, taken at 越秀公园 on 2024-05-01, for the picker. */
    private static void photos(int count) throws Exception {
        // mkdirs' result is ignored: it is false when the folder already exists from an earlier
        // call, and that case is fine.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            // The nanoTime suffix gives each file its own name, so later calls add photos instead
            // of overwriting earlier ones.
            File file = new File(dir, "photo" + System.nanoTime() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            // The hue steps by 40 degrees, so photos(9) spans 0 to 320 and every photo gets a
            // different colour.
            bitmap.eraseColor(Color.HSVToColor(new float[] {i * 40f, 0.6f, 0.9f}));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // try-with-resources closes the stream before ExifInterface reopens the file to
                // rewrite its tags.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The EXIF tags are written after the JPEG exists because saveAttributes rewrites an
            // existing file; publishesPostWithPhotosAndPlace later reads this latitude and date
            // back from the feed.
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setLatLong(23.1397, 113.2664);
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2024:05:01 10:00:00");
            exif.saveAttributes();
        }
    }

    /** Taps "+", picks the first count images of the picker and confirms. */
    private static void pick(PublishActivity activity, int count) {
        // Counting from the current size lets pick be called again: pick(1) waits for 1 item, then
        // pick(8) waits for 9.
        int before = activity.selectedMedia.size();
        activity.findViewById(R.id.iv_add).performClick();
        TestSupport.idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView grid = find(root, GridView.class, null);
        // getView builds a fresh cell for position i and clicks it, so the adapter's own click
        // handling selects the first count images.
        for (int i = 0; i < count; i++) grid.getAdapter().getView(i, null, grid).performClick();
        tap(root, "完成");
        // The selection arrives asynchronously (the compressed copies land in the cache dir), so
        // the size is polled rather than read at once.
        assertTrue(TestSupport.waitUntil(() -> activity.selectedMedia.size() == before + count));
    }

    private static void tapDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Every item is cast to PoiInfo, so the helper only fits lists that hold places.
     */
    private static List<String> names(BaseListView list) {
        List<String> out = new ArrayList<>();
        for (Object item : list.getItems()) out.add(((PoiInfo) item).name);
        return out;
    }

    /** Lays the list out and returns its row i. */
    private static View row(RecyclerView list, int i) {
        // Plain ints pass as MeasureSpecs with zero mode bits, that is UNSPECIFIED with sizes 2000
        // and 480; the layout binds holders, and findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, hence the scroll before clicking far rows.
        list.measure(2000, 480);
        list.layout(0, 0, 2000, 480);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void drag(View map, float fromY, float toY) {
        // All three events share the down time t, with the move at t+50 and the up at t+100. x
        // stays at 200, so the gesture is purely vertical.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, toY, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, toY, 0));
        // Idling lets the work posted after the map's finish callback run before the caller checks
        // the list.
        TestSupport.idle();
    }

    private static String toast() {
        // Idling first shows a toast posted through a Handler before its text is read.
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Text, two photos, visibility, the place from the place screen; the post reaches the feed. */
    @Test
    public void publishesPostWithPhotosAndPlace() throws Exception {
        // "13" plus the first 9 digits of nanoTime gives an 11-digit number that differs between
        // runs, e.g. 123456789012345 gives 13123456789.
        TestSupport.login("13" + String.valueOf(System.nanoTime()).substring(0, 9));
        photos(2);
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // The nanoTime suffix makes the text unique, so post() finds this post and not one left
        // over from an earlier run.
        String text = "塔下的傍晚 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.content)).setText(text);
        pick(activity, 2);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        assertTrue(activity.selectedMedia.get(0).getCompressPath().startsWith(activity.getCacheDir().getPath()));

        // Both visibility options are chosen in turn: private sets 0, public sets 1 and relabels
        // the share field.
        activity.findViewById(R.id.shareLy).performClick();
        tapDialog("仅自己可见");
        assertEquals(0, activity.visibility);
        activity.findViewById(R.id.shareLy).performClick();
        tapDialog("公开");
        assertEquals(1, activity.visibility);
        assertEquals("公开", ((TextView) activity.findViewById(R.id.share)).getText().toString());

        activity.findViewById(R.id.addressLay).performClick();
        TestSupport.idle();
        // The place screen is started for a result with request code 100; the same intent builds
        // ChooseLocationActivity below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        ChooseLocationActivity choose = Robolectric.buildActivity(ChooseLocationActivity.class, started.intent).setup().get();
        BaseListView places = choose.findViewById(R.id.baseListView);
        // The list fills only after LocationClient's posted fix and the nearby search arrive, so
        // it is polled.
        assertTrue(TestSupport.waitUntil(() -> names(places).contains("广州塔")));
        row(places.getRecyclerView(), 0).performClick();
        TestSupport.idle();
        tapDialog("确定");
        // The chooser's result code and intent are passed back by hand because Robolectric does
        // not deliver results between activities.
        shadowOf(activity).receiveResult(started.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("广州塔", ((TextView) activity.findViewById(R.id.location)).getText().toString());
        TestSupport.screenshot(activity, "publish");

        activity.findViewById(R.id.publish).performClick();
        // The success toast appears after the upload completes, so it is polled; then the activity
        // must be finishing.
        assertTrue(TestSupport.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(activity.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home).performClick();
        // The home tab's list loads asynchronously, so post() returns null until the new post
        // shows up.
        assertTrue(TestSupport.waitUntil(() -> post(main, text) != null));
        TestSupport.screenshot(main, "home_feed");
        RecommendModel post = post(main, text);
        // The city and street come from the chosen place, and the street holds the place's name.
        assertEquals("广州市", post.getCity());
        assertEquals("广州塔", post.getStreet());
        assertEquals(2, post.getPhotos().size());
        // Each photo carries its EXIF place and date, read by ImageCompressTask.
        assertEquals(23.1397, Double.parseDouble(post.getPhotos().get(1).getLatitude()), 1e-4);
        assertEquals("2024-05-01 10:00:00", post.getPhotos().get(1).getCreated_at());
    }

    /** The post with that text in the home tab's recommend list (the stand-in's), or null. */
    private static RecommendModel post(MainActivity main, String text) {
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (!(home instanceof HomeFragment)) continue;
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // Children whose view is not created yet are skipped, as are lists whose "type"
                // argument is not 1.
                if (f.getView() == null || f.getArguments().getInt("type") != 1) continue;
                for (Object item : ((BaseListView) f.getView().findViewById(R.id.baseListView)).getItems()) {
                    if (((RecommendModel) item).getContent().equals(text)) return (RecommendModel) item;
                }
            }
        }
        return null;
    }

    /** Publishing's branches: no text, no place, more than 9 photos, delete, preview, and a failed upload. */
    @Test
    public void refusesIncompletePostsAndKeepsPhotosWhenUploadFails() throws Exception {
        photos(9);
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // Checks run in order: empty content is refused first, then a missing place, each with its
        // own toast.
        activity.findViewById(R.id.publish).performClick();
        assertEquals("请输入内容", toast());
        ((EditText) activity.findViewById(R.id.content)).setText("没有地点");
        activity.findViewById(R.id.publish).performClick();
        assertEquals(activity.getString(R.string.add_please_select_location), toast());

        pick(activity, 1);
        pick(activity, 8);
        activity.findViewById(R.id.iv_add).performClick();
        // 1 + 8 fills the limit of 9, so tapping "+" again shows the limit toast formatted with 9
        // instead of opening the picker.
        assertEquals(activity.getString(R.string.add_select_photo_size, 9), toast());
        RecyclerView photos = activity.findViewById(R.id.rv_photo);
        row(photos, 0).findViewById(R.id.iv_photo).performClick();
        TestSupport.idle();
        // Tapping a photo opens the image viewer popup inside the latest dialog, which is
        // dismissed before the delete.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageViewerPopupView.class, null) != null);
        ShadowDialog.getLatestDialog().dismiss();
        // Deleting row 0 drops the selection from 9 to 8.
        row(photos, 0).findViewById(R.id.iv_del).performClick();
        TestSupport.idle();
        assertEquals(8, activity.selectedMedia.size());

        // A place with no address or country is taken; without a login the stand-in refuses the upload.
        PoiInfo place = new PoiInfo();
        place.name = "花城广场";
        place.city = "广州市";
        place.province = "广东省";
        place.location = new com.baidu.mapapi.model.LatLng(23.1197, 113.3240);
        activity.findViewById(R.id.addressLay).performClick();
        TestSupport.idle();
        // The place goes back under the "data" extra with RESULT_OK, the same shape
        // ChooseLocationActivity returns.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", place));
        activity.findViewById(R.id.publish).performClick();
        // The loading popup shows as soon as publish is tapped; it closing, with 8 photos still
        // selected and the activity not finishing, marks the failed upload.
        assertTrue(activity.loadingPopup.dialog.isShowing());
        assertTrue(TestSupport.waitUntil(() -> !activity.loadingPopup.dialog.isShowing()));
        assertEquals(8, activity.selectedMedia.size());
        assertFalse(activity.isFinishing());
    }

    /** Nearby places of the fix, keyword search, dragging the map, and confirming a place. */
    @Test
    public void choosesPlaceNearbyBySearchAndByDrag() throws Exception {
        ChooseLocationActivity activity = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        BaseListView list = activity.findViewById(R.id.baseListView);
        // With the fix set in setUp, the nearby list is exactly one place.
        assertTrue(TestSupport.waitUntil(() -> names(list).equals(List.of("广州塔"))));
        TestSupport.screenshot(activity, "choose_location");

        activity.findViewById(R.id.btn_search).performClick();
        // An empty keyword gives a toast instead of a search.
        assertEquals(activity.getString(R.string.add_choose_input_key_word), toast());
        ((EditText) activity.findViewById(R.id.edt_location)).setText("公园");
        activity.findViewById(R.id.btn_search).performClick();
        assertTrue(TestSupport.waitUntil(() -> names(list).contains("越秀公园")));
        // Every search hit must contain the keyword in its name or its address.
        for (Object item : list.getItems()) assertTrue(((PoiInfo) item).name.contains("公园") || ((PoiInfo) item).address.contains("公园"));
        TestSupport.screenshot(activity, "choose_location_search");
        // At 外滩 a search lists 上海's places first, so a 上海 hit comes back with the fix's city.
        TestSupport.standAt(31.2400, 121.4900);
        ChooseLocationActivity shanghai = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        BaseListView found = shanghai.findViewById(R.id.baseListView);
        assertTrue(TestSupport.waitUntil(() -> names(found).contains("外滩")));
        ((EditText) shanghai.findViewById(R.id.edt_location)).setText("步行街");
        shanghai.findViewById(R.id.btn_search).performClick();
        assertTrue(TestSupport.waitUntil(() -> names(found).contains("南京路步行街")));
        // The hit may sit beyond the first laid-out rows, so the list scrolls to it before row()
        // looks it up.
        found.getRecyclerView().scrollToPosition(names(found).indexOf("南京路步行街"));
        row(found.getRecyclerView(), names(found).indexOf("南京路步行街")).performClick();
        TestSupport.idle();
        tapDialog("确定");
        assertEquals("上海市", ((PoiInfo) shadowOf(shanghai).getResultIntent().getParcelableExtra("data")).city);

        // The drag moves the map ~1.5 km north, to 花城广场.
        drag(activity.findViewById(R.id.bmapView), 0, 664);
        assertTrue(TestSupport.waitUntil(() -> names(list).equals(List.of("花城广场"))));
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_location)).getText().toString());

        row(list.getRecyclerView(), 0).performClick();
        TestSupport.idle();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirm dialog shows the warm-tip title and the chosen place's name before the
        // choice is returned.
        assertTrue(find(confirm, TextView.class, activity.getString(R.string.base_warm_tip)) != null);
        assertTrue(find(confirm, TextView.class, activity.getString(R.string.add_choose_select_address, "花城广场")) != null);
        tap(confirm, "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PoiInfo chosen = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("花城广场", chosen.name);
        assertEquals("广州市", chosen.city);
        // The returned place carries the country in area, which the hand-built place in the other
        // test lacks.
        assertEquals("中国", chosen.area);
        assertTrue(activity.isFinishing());

        // Before any fix has come, a search still lists places.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // With a null last location LocationClient never calls back, so this activity searches
        // without any fix.
        ChooseLocationActivity unfixed = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        ((EditText) unfixed.findViewById(R.id.edt_location)).setText("公园");
        unfixed.findViewById(R.id.btn_search).performClick();
        assertTrue(TestSupport.waitUntil(() -> names(unfixed.findViewById(R.id.baseListView)).contains("越秀公园")));
    }
}
