/*
 * SdkBrowser that opens each URL in a new WebViewActivity, started from the stored activity.
 * destroy does nothing, because that activity tears down its own WebView.
 */
package com.dorratra.sdk.common.appbrowser;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class WebViewAppBrowser implements SdkBrowser {

    private static String TAG = "WebViewAppBrowser";
    private Activity activity;

    @Override
    public void launchUrl(Uri uri) {
        WebViewActivity.loadURL(activity, uri);
    }

    @Override
    public void launchUrl(Uri uri, Bundle headers) {
        WebViewActivity.loadURL(activity, uri, headers);
    }

    @Override
    public void destroy() {
    }

    public WebViewAppBrowser(Activity activity) {
        this.activity = activity;
    }

}
