/*
 * Static holder for the Application that other classes such as AppUrls read; it is null until
 * something assigns it.
 */
package app.push;

import android.app.Application;

/**
 * 应用上下文
 */
public final class AppContext {

    public static Application app;

}
