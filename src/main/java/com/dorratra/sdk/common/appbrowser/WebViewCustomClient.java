/*
 * Navigation filter for the SDK's WebViews. shouldOverrideUrlLoading consumes links starting with
 * the fixed browser deep-link prefix and keeps file and javascript URLs in the WebView. Other
 * schemes go to an external ACTION_VIEW handler after a browser: prefix is removed. http and https
 * stay in the WebView unless isOpenBrowserFromUrl is set, in which case they also go external.
 */
package com.dorratra.sdk.common.appbrowser;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewCustomClient extends WebViewClient {

    private static final String TAG = "WebViewCustomClient";

    private WebViewDeepLinkHelper webViewDeepLinkHelper;
    private String browserUrlScheme = "browser:";
    /**
     * Fixed prefix tested by isDeepLink; matching links are consumed and never loaded or opened
     * externally.
     */
    private static final String DEEP_LINK_HOST = "browser://platform.games/";
    private boolean isOpenBrowserFromUrl = false;

    public WebViewCustomClient(WebViewDeepLinkHelper selectedActivity, boolean isOpenBrowserFromUrl) {
        this.webViewDeepLinkHelper = selectedActivity;
        this.isOpenBrowserFromUrl = isOpenBrowserFromUrl;
    }

    private boolean isDeepLink(String url) {
        return url.startsWith(DEEP_LINK_HOST);
    }


    public void handleDeepLink(WebView webView, String url) {
        webView.getContext();
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (isDeepLink(url)) {
            handleDeepLink(webView, url);
            return true;
        }
        // Returning false lets the WebView load the URL itself.
        if (url.startsWith("file://") || url.startsWith("javascript:")) {
            return false;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (url.startsWith(browserUrlScheme)) { // strip the browser: prefix before opening externally
                // A link of the form browser:X opens X externally; replace removes every
                // occurrence of the prefix, not only the leading one.
                url = url.replace(browserUrlScheme, "");
            }
        } else if (!isOpenBrowserFromUrl) {
            return false;
        }

        Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // When no app can handle the URL the error is logged, and true is still returned, so
            // the WebView does not try to load it.
            webView.getContext().startActivity(newIntent);
        } catch (Exception e) {
            Log.e(TAG, "Exception in open URL by 3rd app : " + e.getMessage());
        }

        return true;
    }
}
