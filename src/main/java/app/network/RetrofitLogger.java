package app.network;

import e.u.c0;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitLogger implements HttpLoggingInterceptor.Logger {

    public static final RetrofitLogger INSTANCE = new RetrofitLogger();

    private RetrofitLogger() {
    }

    @Override
    public final void log(String message) {
        // Every line from HttpLoggingInterceptor goes out under the "Retrofit" tag.
        c0.l0("Retrofit", message);
    }

}
