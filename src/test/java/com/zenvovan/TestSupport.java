package com.zenvovan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.ApiServer;

/** Shared by the tests: one API server stand-in per JVM, the main looper, logins and screenshots. */
public final class TestSupport {

    private static ApiServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once and points the app at it before RetrofitClient is first loaded. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Work on other threads (OkHttp, Glide) needs real time: sleep and idle until it shows. */
    public static boolean waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Logs a phone in at the stand-in (as the login screen would) and stores the token as LoginCallback does. */
    public static String login(String phone) throws Exception {
        String token = token(phone);
        MMKV.defaultMMKV().encode("token", token);
        return token;
    }

    /** A token for a phone, without storing it: for a second user acting on the stand-in. */
    public static String token(String phone) throws Exception {
        ApiServer api = server();
        OkHttpClient client = new OkHttpClient();
        post(client, api.baseUrl() + "/api/sms/code", new FormBody.Builder().add("phone", phone).build(), null);
        String body = post(client, api.baseUrl() + "/api/login/login",
                new FormBody.Builder().add("phone", phone).add("code", api.lastCode(phone)).build(), null);
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** A form POST to the stand-in as the user of the token; returns the body. */
    public static String post(OkHttpClient client, String url, FormBody form, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(url).post(form);
        if (token != null) {
            request.header("x-token", token);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** The first view of that class (with that text, for a TextView) under root. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the TextView under root that shows the text. */
    public static void tap(View root, String text) {
        find(root, TextView.class, text).performClick();
        idle();
    }

    /** Draws the activity's window, and a dialog showing over it, into target/screens/NAME.png. */
    public static Bitmap screenshot(Activity activity, String name) throws Exception {
        idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
