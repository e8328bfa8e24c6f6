/*
 * Holds the agreement and privacy page addresses, each tagged with the app's channel.
 */
package app.config;

import common.util.CommonUtils;

import app.push.AppContext;

public final class AppUrls {

    public static final AppUrls instance = new AppUrls();

    /**
     * Built during static initialization, so the channel comes from whatever AppContext.app holds
     * when AppUrls is first used.
     */
    public static String agreementUrl = "https://www.app.example/agreement.html?channel=" + CommonUtils.getChannel(AppContext.app);
    public static String privacyUrl = "https://www.app.example/privacy.html?channel=" + CommonUtils.getChannel(AppContext.app);

}
