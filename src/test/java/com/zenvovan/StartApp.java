package com.zenvovan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the API server stand-in on a free loopback port, a location fix and
 * the location permission for the device, then the manifest's launcher activity, and a PNG of the
 * screen in target/screens/start.png. Surefire's default includes leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // server() also sets api.base.url, so it has to run before the launcher loads any network
        // client.
        System.out.println("API server stand-in at " + TestSupport.server().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the activity sees them from its first check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.standAt(23.1291, 113.2644);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent rather than being named here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Closing the controller ends the activity after the check.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup()) {
            // The condition is never true, so this always runs all 500 rounds, about 5 s, to let
            // background work land before the screenshot.
            TestSupport.waitUntil(() -> false);
            TestSupport.screenshot(controller.get(), "start");
            System.out.println("started " + launcher.getName() + "; screen in target/screens/start.png");
            // Fails if the launch left no window shown.
            assertTrue(controller.get().getWindow().getDecorView().isShown());
        }
    }
}
