package common.util;

import android.util.Log;

/**
 * Error logging shared by the fetchers.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void error(String tag, String msg) {
        // Error level under the caller's tag. Nothing is thrown.
        Log.e(tag, msg);
    }
}
