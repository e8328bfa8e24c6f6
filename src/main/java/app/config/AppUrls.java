package app.config;

import e.u.c0;

import app.push.AppContext;

public final class AppUrls {

    public static final AppUrls instance = new AppUrls();

    /**
     * Both URLs are built once, when the class loads, using AppContext.app as it is at that
     * moment.
     */
    public static String agreementUrl = "https://www.app.example/agreement.html?channel=" + c0.E(AppContext.app);
    public static String privacyUrl = "https://www.app.example/privacy.html?channel=" + c0.E(AppContext.app);

}
