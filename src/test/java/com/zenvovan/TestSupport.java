package com.zenvovan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.ApiServer;

/** Shared by the tests: one API server stand-in per JVM, the main looper, logins and screenshots. */
public final class TestSupport {

    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * One per JVM, guarded by the class lock in server().
     */
    private static ApiServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once and points the app at it before RetrofitClient is first loaded. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = ApiServer.start(0);
            } catch (Exception e) {
                // Wrapped unchecked so callers need not declare the start failure.
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, not only the first, so it is back in place even if something cleared
        // it.
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    public static void idle() {
        // Runs everything queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the device a GPS fix here, now, for the location stand-in's next start. */
    public static void standAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The current time, so the fix counts as fresh.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the steps while the API stand-in holds its answers, as a slow network would; they come once it returns. */
    public static void whileServerWaits(Runnable steps) {
        // Holds the server's monitor while steps run. Steps that wait for a server answer
        // themselves would wait on a lock they hold.
        synchronized (server()) {
            steps.run();
        }
    }

    /** From now on, collects what reaches the main thread's uncaught handler: on a device, a crash. */
    public static List<Throwable> crashes() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Only the calling thread's handler is replaced, so call this from the test thread.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        return crashes;
    }

    /** Work on other threads (OkHttp, Glide) needs real time: sleep and idle until it shows. */
    public static boolean waitUntil(BooleanSupplier done) {
        // 500 rounds of a 10 ms sleep: at most about 5 s plus the idling.
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the final sleep.
        return done.getAsBoolean();
    }

    /** Logs a phone in at the stand-in (as the login screen would) and stores the token as LoginCallback does. */
    public static String login(String phone) throws Exception {
        String token = token(phone);
        // Requests made after this carry the token in x-token.
        MMKV.defaultMMKV().encode("token", token);
        return token;
    }

    /** A token for a phone, without storing it: for a second user acting on the stand-in. */
    public static String token(String phone) throws Exception {
        call(null, "/api/sms/code", "phone", phone);
        return call(null, "/api/login/login", "phone", phone, "code", server().lastCode(phone))
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** A call to the stand-in as the token's user: a form POST of name, value pairs, or a GET without them. */
    public static JsonObject call(String token, String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name, value pairs. An odd length throws on the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // No pairs means a GET. An empty form would otherwise still POST.
        return send(token, path, form.length == 0 ? null : body.build());
    }

    /** Uploads a PNG of one colour as the token's user, with place parts as name, value pairs; returns its id. */
    public static String upload(String token, int color, String... place) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "p.png", RequestBody.create(png(color), MediaType.get("image/png")));
        // Same pair rule as in call.
        for (int i = 0; i < place.length; i += 2) {
            body.addFormDataPart(place[i], place[i + 1]);
        }
        return send(token, "/api/photo/upload", body.build()).getAsJsonObject("data").get("id").getAsString();
    }

    private static JsonObject send(String token, String path, RequestBody body) throws Exception {
        Request.Builder request = new Request.Builder().url(server().baseUrl() + path);
        if (token != null) {
            // Only sent with a token, so null calls go out anonymous.
            request.header("x-token", token);
        }
        // The body is read in full before try-with-resources closes the response.
        try (Response response = HTTP.newCall((body == null ? request : request.post(body)).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A small PNG of one colour. */
    public static byte[] png(int color) {
        // 64x64 ARGB. eraseColor fills every pixel with the colour.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The first view of that class (with that text, for a TextView) under root. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // Pre-order search, so root itself is tested first. With text given, type must be a
        // TextView or the cast throws.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the TextView with that id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the TextView under root that shows the text. */
    public static void tap(View root, String text) {
        // Throws NullPointerException when no TextView under root shows the text.
        find(root, TextView.class, text).performClick();
        idle();
    }

    /** Draws the activity's window, and a dialog showing over it, into target/screens/NAME.png. */
    public static Bitmap screenshot(Activity activity, String name) throws Exception {
        // Idle first so pending layout and drawing are done. A decor view of size zero makes
        // createBitmap throw.
        idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Dims the screen behind the dialog with black at alpha 0x99, 153 of 255.
            canvas.drawColor(0x99000000);
            // Centres the dialog. A 720px-wide screen and a 600px-wide dialog give a shift of 60.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Under basedir when it is set, else under the working directory.
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        // An existing directory is fine. The result is not needed.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
