/*
 * Adds the app version, channel and stored login token as headers to each outgoing request, then
 * passes the rewritten request down the chain. RetrofitClient registers the one shared instance on
 * its OkHttp client.
 */
package app.network;

import android.app.Application;

import app.push.AppContext;

import com.tencent.mmkv.MMKV;

import common.util.CommonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    private HeaderInterceptor() {
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Application app = AppContext.app;
        // addHeader appends rather than replaces, so a request that already carries a version or
        // channel header keeps it and gets a second value.
        Request.Builder builder = request.newBuilder()
                .addHeader(RetrofitClient.HEADER_VERSION_INFO, CommonUtils.getVersionName(app))
                .addHeader(RetrofitClient.HEADER_CHANNEL, CommonUtils.getChannel(app));
        MMKV mmkv = MMKV.defaultMMKV();
        // without storage the literal "null" is sent as token
        Request newRequest = builder
                .addHeader("x-token", String.valueOf(mmkv != null ? mmkv.decodeString("token", "") : null))
                .build();

        return chain.proceed(newRequest);
    }

}
