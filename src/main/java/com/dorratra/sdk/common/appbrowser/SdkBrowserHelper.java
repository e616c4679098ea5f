/*
 * Factory returning an SdkBrowser. It gives either an overlay dialog browser inside the current
 * activity, with or without timer and callback, or a browser that opens a separate full-screen
 * WebViewActivity.
 */
package com.dorratra.sdk.common.appbrowser;

import android.app.Activity;

public class SdkBrowserHelper {

    public static SdkBrowser getOverlayAppBrowser(Activity activity, int showTimer, boolean isOpenBrowserFromUrl, boolean isNeedDomContentLoaded, CloseCallback closeActionCallback) {
        return new OverlayAppBrowser(activity, showTimer, isOpenBrowserFromUrl, isNeedDomContentLoaded, closeActionCallback);
    }

    /**
     * showTimer stays 0 and no close callback is run.
     */
    public static SdkBrowser getOverlayAppBrowser(Activity activity, boolean isOpenBrowserFromUrl, boolean isNeedDomContentLoaded) {
        return new OverlayAppBrowser(activity, isOpenBrowserFromUrl, isNeedDomContentLoaded);
    }

    public static SdkBrowser getAppBrowser(Activity activity) {
        return new WebViewAppBrowser(activity);
    }
}
