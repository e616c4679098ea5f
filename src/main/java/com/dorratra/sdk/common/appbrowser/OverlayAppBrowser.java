/*
 * Shows a URL in a WebView set inside an AlertDialog over the given activity. launchUrl builds and
 * loads the WebView on the UI thread. It then shows the dialog at once, or waits until page
 * JavaScript calls domContentLoadedCallback on the injected sdkOverlayWebView object; a 3-second
 * timer rebuilds and relaunches the page if that call has not come. The flags isLaunched and
 * isOverlayShowed gate these paths. The back button or destroy flushes cookies, destroys the
 * WebView and fires the optional CloseCallback.
 */
package com.dorratra.sdk.common.appbrowser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.dorratra.sdk.R;

import java.util.HashMap;
import java.util.Map;

public class OverlayAppBrowser implements SdkBrowser {
    static String TAG = "OverlayAppBrowser";

    private Activity activity;

    /**
     * When true, WebViewCustomClient also sends http and https navigations to an external app
     * instead of loading them in this WebView.
     */
    private boolean isOpenBrowserFromUrl;
    /**
     * When true, the dialog waits for the page's domContentLoadedCallback, and the JavaScript
     * bridge is added to each new WebView.
     */
    boolean isNeedDomContentLoaded;
    CloseCallback closeActionCallback;
    /**
     * Milliseconds the dialog stays non-cancelable with its back button disabled; the
     * three-argument constructor leaves it at 0, so both are re-enabled on the next main-loop
     * pass.
     */
    private int showTimer = 0;

    /**
     * isLaunched allows one launch at a time, until a retry for a page that has not reported its
     * DOM; isOverlayShowed allows only one dialog.
     */
    boolean isLaunched = false;
    boolean isOverlayShowed = false;

    /**
     * Replaced on every launch attempt, so a retry discards the reference to the earlier WebView;
     * closeOverlay destroys it and sets it to null.
     */
    private WebView webView;

    public OverlayAppBrowser(Activity activity, int showTimer, boolean isOpenBrowserFromUrl, boolean isNeedDomContentLoaded, CloseCallback closeActionCallback) {
        this.activity = activity;
        this.showTimer = showTimer;
        this.isOpenBrowserFromUrl = isOpenBrowserFromUrl;
        this.isNeedDomContentLoaded = isNeedDomContentLoaded;
        this.closeActionCallback = closeActionCallback;
    }

    /**
     * showTimer stays 0 and no close callback is run on close.
     */
    public OverlayAppBrowser(Activity activity, boolean isOpenBrowserFromUrl, boolean isNeedDomContentLoaded) {
        this.activity = activity;
        this.isOpenBrowserFromUrl = isOpenBrowserFromUrl;
        this.isNeedDomContentLoaded = isNeedDomContentLoaded;
        this.closeActionCallback = null;
    }

    @Override
    public void launchUrl(final Uri uri) {
        // A call while a launch is under way returns here at once.
        if (isLaunched) {
            return;
        }
        // Set before posting to the UI thread, so a second call made before the runnable runs is
        // also rejected; once the overlay has shown, it is never cleared again and later launches
        // on this instance return at once.
        isLaunched = true;
        final String urlStr = uri.toString();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setWebViewClient(urlStr, null);
                Log.i(TAG, "launchUrl : " + uri.toString());

                if (!isNeedDomContentLoaded) {
                    showOverlay();
                } else {
                    // no domContentLoaded callback within 3 seconds: call launchUrl again
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The relaunch happens only if the bridge has not shown the dialog
                            // yet. Clearing isLaunched first lets the recursive call pass its
                            // guard and build a fresh WebView. Example: a page that reports its
                            // DOM after 5 seconds is loaded twice, and the second WebView is the
                            // one shown.
                            if (!isOverlayShowed) {
                                isLaunched = false;
                                launchUrl(uri);
                            }
                        }
                    }, 3000L);
                }

            }
        });

    }

    @Override
    public void launchUrl(final Uri uri, final Bundle headers) {
        // Same flow as launchUrl(Uri), except that the headers bundle is sent with the first load
        // and with every retry.
        if (isLaunched) {
            return;
        }
        isLaunched = true;
        final String urlStr = uri.toString();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setWebViewClient(urlStr, headers);

                if (!isNeedDomContentLoaded) {
                    showOverlay();
                } else {
                    // no domContentLoaded callback within 3 seconds: call launchUrl again
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOverlayShowed) {
                                isLaunched = false;
                                launchUrl(uri, headers);
                            }
                        }
                    }, 3000L);
                }
            }
        });
    }


    /**
     * Cookie flushing and WebView teardown run on the UI thread, while the close callback runs on
     * the calling thread. When this is called off the UI thread, the teardown is only posted, so
     * the callback can fire before it runs.
     */
    private void closeOverlay() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Lollipop and later flush CookieManager directly; older releases use
                // CookieSyncManager to write cookies to storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().flush();
                } else {
                    CookieSyncManager.createInstance(activity).sync();
                }
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
        });
        if (closeActionCallback != null) {
            closeActionCallback.onCallback();
        }
    }

    // create the webView and load the url, with headers if given
    final void setWebViewClient(String url, Bundle headers) {
        webView = new WebView(activity);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        // Page JavaScript sees the bridge as window.sdkOverlayWebView only in DOM-wait mode, and
        // the page must call its domContentLoadedCallback for the dialog to appear before the
        // retry timer fires.
        if (isNeedDomContentLoaded) {
            webView.addJavascriptInterface(new OverlayWebViewJSInterface(), "sdkOverlayWebView");
        }

        WebViewDeepLinkHelper webViewDeepLinkHelper = new WebViewDeepLinkHelper(activity);
        // WebViewCustomClient decides which navigations stay in the WebView and which go to
        // external apps.
        webView.setWebViewClient(new WebViewCustomClient(webViewDeepLinkHelper, isOpenBrowserFromUrl));

        if (headers == null) {
            webView.loadUrl(url);
        } else {
            // Each header value is read with getString, so a non-string bundle entry is sent as a
            // null value.
            Map<String, String> headerMap = new HashMap<String, String>();
            for (String key : headers.keySet()) {
                headerMap.put(key, headers.getString(key));
            }
            webView.loadUrl(url, headerMap);
        }

        // webSetting works on the webView assigned above, so it must run after that assignment.
        webSetting();
    }


    /**
     * Reached from launchUrl or from the bridge, both on the UI thread; the isOverlayShowed guard
     * turns later calls into no-ops, for example a bridge call from an earlier retry.
     */
    final void showOverlay() {
        if (isOverlayShowed) {
            return;
        }

        isOverlayShowed = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogTheme);
        // The current webView becomes the dialog content, so whichever WebView was built last is
        // the one displayed.
        builder.setView(webView);

        builder.setNeutralButton(activity.getString(R.string.xxsdk_dk_back_to_game), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // destroy tears down the WebView and runs the close callback before the dialog is
                // dismissed.
                destroy();
                dialog.cancel();
            }
        });

        Activity activity = this.activity;
        final AlertDialog dialog = builder.show();
        // The back key cannot cancel the dialog until the timer below re-enables it.
        dialog.setCancelable(false);

        // getButton returns the button only after the dialog is shown, which is why this follows
        // builder.show().
        Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        cancelButton.setEnabled(false);

        // Example: with showTimer 5000 the back button becomes usable about five seconds after the
        // dialog appears. The Handler takes the current thread's looper, which is the UI thread on
        // every path that reaches this.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.setCancelable(true);
                cancelButton.setEnabled(true);
                cancelButton.setText(activity.getString(R.string.xxsdk_dk_back_to_game));
            }
        }, showTimer);
    }


    // webView Setting
    private void webSetting() {
        // support debug tool
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                String packageName = activity.getPackageName();
                PackageManager packageManager = activity.getPackageManager();
                ApplicationInfo build = packageManager.getApplicationInfo(packageName, 0);
                // Remote WebView debugging is enabled only when the app is built debuggable; any
                // lookup failure leaves it off.
                boolean debug = (build.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                if (debug) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            } catch (Exception ignored) {
            }

        }

        // Zoom and wide-viewport settings let desktop-sized pages scale to fit the dialog.
        WebSettings webSettings = webView.getSettings();

        // For Compatible with pc
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // JavaScript must be on for the page to reach the sdkOverlayWebView bridge.
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs may not read other files or other origins.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Media may start playing without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setDatabaseEnabled(true);

        // 设置可以支持localStorage
        webSettings.setDomStorageEnabled(true);

    }


    public class OverlayWebViewJSInterface {

        @JavascriptInterface
        public void domContentLoadedCallback() {
            Log.i(TAG, "onDomContentLoadedCallback");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOverlay();
                }
            });
        }

    }


    /**
     * Shared by the dialog's back button; the launch flags keep their values, so this instance
     * will not show an overlay again.
     */
    @Override
    public void destroy() {
        closeOverlay();
    }


}
