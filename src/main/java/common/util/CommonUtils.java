/*
 * Static helpers for the screens: a response success check, short toasts on the application
 * context, image loading through Glide, click listeners built from Kotlin functions, and reading
 * the app's version name and manifest channel.
 */
package common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.push.AppContext;

import com.bumptech.glide.Glide;
import com.zenvovan.model.BaseResp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small helpers shared by the screens.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Code 200 is success; anything else is reported to nobody.
     */
    public static boolean isSuccess(BaseResp<?> resp) {
        // A null response counts as failure instead of throwing.
        return resp != null && resp.getCode() == 200;
    }

    public static void showToast(String text) {
        // Uses the application context held in AppContext.app, so no Activity is needed.
        Toast.makeText(AppContext.app, text, Toast.LENGTH_SHORT).show();
    }

    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void setOnClick(View view, Function1<View, Unit> fn) {
        // The method reference adapts the Kotlin function to an OnClickListener; its Unit result
        // is dropped.
        view.setOnClickListener(fn::invoke);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty name instead of an exception.
            return "";
        }
    }

    /**
     * The channel the manifest names in its UMENG_CHANNEL meta-data.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns an empty string when the manifest has no meta-data at all or lacks that key.
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
