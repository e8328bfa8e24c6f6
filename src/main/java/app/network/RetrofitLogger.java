/*
 * Sends each line the OkHttp logging interceptor produces to Android's debug log under the tag
 * Retrofit.
 */
package app.network;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitLogger implements HttpLoggingInterceptor.Logger {

    public static final RetrofitLogger INSTANCE = new RetrofitLogger();

    private RetrofitLogger() {
    }

    @Override
    public final void log(String message) {
        Log.d("Retrofit", message);
    }

}
