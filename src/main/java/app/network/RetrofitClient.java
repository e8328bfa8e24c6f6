package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    /**
     * The system property api.base.url, when set, replaces it. ApiService paths start with "/", so they resolve from the host root and would drop any path
     * added to this URL.
     */
    public static final String BASE_URL = "https://api.server.example";

    public static final String HEADER_VERSION_INFO = "version";

    public static final String HEADER_CHANNEL = "channel";

    public static final RetrofitClient INSTANCE = new RetrofitClient();

    public static Retrofit retrofit;

    private RetrofitClient() {
    }

    public static ApiService create() {
        // retrofit is set in the static block, so it is non-null here; each call builds a fresh
        // service proxy.
        return retrofit.create(ApiService.class);
    }

    static {
        // serializeNulls writes null fields explicitly, and setLenient lets Gson accept loosely
        // formed JSON from the server.
        Gson gson = new GsonBuilder().serializeNulls().setLenient().create();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(System.getProperty("api.base.url", BASE_URL));
        OkHttpClient.Builder logging = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        OkHttpClient.Builder addInterceptor = logging.connectTimeout(30L, timeUnit)
                .readTimeout(30L, timeUnit)
                .addInterceptor(HeaderInterceptor.INSTANCE);
        HttpLoggingInterceptor level = new HttpLoggingInterceptor(RetrofitLogger.INSTANCE);
        // BODY level logs full request and response bodies, including form fields such as phone
        // and code.
        level.level(HttpLoggingInterceptor.Level.BODY);
        // keep the auth token out of the request logs
        level.redactHeader("x-token");
        // The logging interceptor is added after HeaderInterceptor, so logged requests show the
        // version, channel and x-token headers, with the token redacted.
        OkHttpClient build = addInterceptor.addInterceptor(level).build();
        retrofit = retrofitBuilder
                .client(build)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
