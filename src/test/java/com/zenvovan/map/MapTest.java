/*
 * Checks the map tab and the point detail screen against TestSupport's server, with a logged-in
 * user and a location fix set in setUp. uploadAndPost makes a small JPEG, sends it through
 * PublishViewModel.uploadImage and publishes a footprint post at the given coordinates, so a
 * marker exists near the fix. Tests grant location permission, open MainActivity, wait until the
 * fix's city is stored in MMKV, and look for markers by tapping just above the map centre. The
 * detail screen's two pages are each checked for their single photo, and recreation while requests
 * wait must raise no crash.
 */
package com.zenvovan.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.viewmodel.PublishViewModel;

import com.baidu.mapapi.map.TextureMapView;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.TestSupport;
import com.zenvovan.model.AddressModel;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.UploadModel;
import com.zenvovan.ui.MainActivity;
import com.zenvovan.ui.map.MapDetailActivity;
import com.zenvovan.view.BaseListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The map of one's photo footprints and a point's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapTest {
    /**
     * The default place for posts and the fix; photoAtLatitudeZeroGetsNoMarker moves both off it.
     */
    private static final double LAT = 23.1066, LNG = 113.3245;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The logged-in user's token, set in setUp and passed to direct API calls.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        token = TestSupport.login("13900000007");
        TestSupport.standAt(LAT, LNG);
    }

    /** Uploads a photo with a place through the app's own upload, and posts it at the stand-in. */
    private String uploadAndPost(double lat, double lng) throws Exception {
        // The file name contains the latitude, e.g. footprint23.1066.jpg, so posts at different
        // latitudes use separate files.
        File jpeg = new File(app.getCacheDir(), "footprint" + lat + ".jpg");
        // A 64x64 single-colour bitmap, compressed at JPEG quality 90, gives a real image file to
        // upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D6B);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AddressModel place = new AddressModel("", "", jpeg.getPath(), "2026-12-01 10:00:00", 1, "中国", "广东省", "广州市",
                "天河区", String.valueOf(lat), String.valueOf(lng));
        List<BaseResp<? extends UploadModel>> result = new ArrayList<>();
        // The Kotlin callback must return Unit. The response goes into a list so the test thread
        // can poll for it.
        new PublishViewModel().uploadImage(new LocalMedia(jpeg.getPath(), null), place, resp -> {
            result.add(resp);
            return Unit.INSTANCE;
        });
        assertTrue(TestSupport.waitUntil(() -> !result.isEmpty()));
        // The uploaded image's id goes into the publish call under imgs, together with the same
        // place as the photo.
        String id = result.get(0).getData().getId();
        TestSupport.call(token, "/api/timeline/publish", "content", "塔下", "private", "1", "footprint", "1", "imgs", id,
                "country", "中国", "province", "广东省", "city", "广州市", "street", "天河区",
                "latitude", String.valueOf(lat), "longitude", String.valueOf(lng));
        return id;
    }

    private static void tap(View view, float x, float y) {
        // Down and up at the same point, 50 ms apart, form a tap rather than a drag. Idling
        // afterwards lets the resulting click run.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }

    @Test
    public void fixCentresMapAndMarkerOpensPointDetail() throws Exception {
        uploadAndPost(LAT, LNG);
        // Permission is granted before MainActivity starts so the map can take a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The map is the pager's first page, so it is on screen from the start.
            assertEquals(0, ((ViewPager2) main.get().findViewById(R.id.viewPager)).getCurrentItem());
            // The fix's city being written to MMKV shows that the location was taken and resolved.
            assertTrue(TestSupport.waitUntil(() -> "广州市".equals(MMKV.defaultMMKV().decodeString("city"))));
            TextureMapView map = main.get().findViewById(R.id.mapView);
            // A finished pan loads the points again; the locate button brings the fix back to the centre.
            int requests = TestSupport.server().requestHeaders().size();
            // The request count is taken before the drag. Dragging from (100,100) to (500,700)
            // over 100 ms must add at least one request.
            long t = SystemClock.uptimeMillis();
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 700, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 700, 0));
            assertTrue(TestSupport.waitUntil(() -> TestSupport.server().requestHeaders().size() > requests));
            main.get().findViewById(R.id.locationIv).performClick();
            // The photo stands at the fix: its marker is drawn above the centre, over the location icon.
            Intent[] detail = new Intent[1];
            // The tap is repeated until some activity starts, because the marker may not be drawn
            // yet when polling begins.
            assertTrue(TestSupport.waitUntil(() -> {
                tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 60);
                detail[0] = shadowOf(main.get()).getNextStartedActivity();
                return detail[0] != null;
            }));
            TestSupport.screenshot(main.get(), "map");
            assertEquals(MapDetailActivity.class.getName(), detail[0].getComponent().getClassName());
            // The id extra defaults to 0, so a positive value means the marker passed its point
            // id.
            int pointId = detail[0].getIntExtra("id", 0);
            assertTrue(pointId > 0);

            try (ActivityController<MapDetailActivity> point = Robolectric.buildActivity(MapDetailActivity.class, detail[0]).setup()) {
                BaseListView photos = point.get().findViewById(R.id.baseListView);
                // The first detail page lists the one uploaded photo.
                assertTrue(TestSupport.waitUntil(() -> photos.getItems().size() == 1));
                ((ViewPager2) point.get().findViewById(R.id.viewPager)).setCurrentItem(1, false);
                TestSupport.idle();
                // ViewPager2's fragment adapter tags pages with f plus the item id, so f1 is the
                // second page once it has been selected and idled.
                assertTrue(TestSupport.waitUntil(() -> {
                    View page = point.get().getSupportFragmentManager().findFragmentByTag("f1").getView();
                    return page != null && ((BaseListView) page.findViewById(R.id.baseListView)).getItems().size() == 1;
                }));
                TestSupport.screenshot(point.get(), "map_detail");
            }

            // The device turns while the map and both detail pages wait for the server: the answers
            // for the destroyed views crash nothing.
            List<Throwable> crashes = TestSupport.crashes();
            // Both controllers are built without setup, so each is set up and recreated inside
            // whileServerWaits before its requests are answered.
            ActivityController<MainActivity> turnedMain = Robolectric.buildActivity(MainActivity.class);
            ActivityController<MapDetailActivity> turned = Robolectric.buildActivity(MapDetailActivity.class, detail[0]);
            TestSupport.whileServerWaits(() -> {
                turnedMain.setup().recreate();
                turned.setup();
                ((ViewPager2) turned.get().findViewById(R.id.viewPager)).setCurrentItem(1, false);
                TestSupport.idle();
                turned.recreate();
            });
            // After recreation the detail's second page must still receive its one item.
            assertTrue(TestSupport.waitUntil(() -> {
                View page = turned.get().getSupportFragmentManager().findFragmentByTag("f1").getView();
                return page != null && ((BaseListView) page.findViewById(R.id.baseListView)).getItems().size() == 1;
            }));
            assertEquals(List.of(), crashes);
        }
    }

    @Test
    public void photoAtLatitudeZeroGetsNoMarker() throws Exception {
        // The fix sits 0.0005 degrees north of a photo at latitude 0, so a marker for that photo
        // would be drawn near the tapped spot.
        TestSupport.standAt(0.0005, LNG);
        uploadAndPost(0.0, LNG);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // This waits only for some city to be stored; its value is not checked here.
            assertTrue(TestSupport.waitUntil(() -> MMKV.defaultMMKV().decodeString("city") != null));
            TextureMapView map = main.get().findViewById(R.id.mapView);
            // The condition never holds, so the result is ignored and the call only gives pending
            // work time to run before the tap.
            TestSupport.waitUntil(() -> false);
            tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 60);
            assertNull(shadowOf(main.get()).getNextStartedActivity());
        }
    }

    @Test
    public void withoutPermissionNoFixIsTaken() {
        // No permission is granted, so after the same kind of wait no city has been stored.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            TestSupport.waitUntil(() -> false);
            assertNull(MMKV.defaultMMKV().decodeString("city"));
        }
    }

    @Test
    public void failedPageShowsErrorState() {
        // The server has no point with this id, so the detail request fails.
        Intent intent = new Intent(app, MapDetailActivity.class).putExtra("id", 987654);
        try (ActivityController<MapDetailActivity> point = Robolectric.buildActivity(MapDetailActivity.class, intent).setup()) {
            BaseListView photos = point.get().findViewById(R.id.baseListView);
            assertNotNull(photos);
            TextView status = photos.getStatusView().findViewById(R.id.statusText);
            // The status text must be visible and show the load-error string, and no items may be
            // listed.
            assertTrue(TestSupport.waitUntil(() -> status.isShown()
                    && status.getText().toString().equals(point.get().getString(R.string.base_load_error))));
            assertTrue(photos.getItems().isEmpty());
        }
    }
}
