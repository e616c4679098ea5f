/*
 * Full-screen activity that shows one URL, with optional headers, in a WebView. loadURL packs the
 * Uri and header Bundle into intent extras and starts the activity. onCreate runs initImpl, which
 * deletes two seed files, builds and configures the WebView and lays it over the content inside a
 * FrameLayout. onResume reads the extras once and loads the page, or finishes if no URL came.
 * urlLoaded stops later resumes from reloading, and onDestroy flushes cookies and removes and
 * destroys the WebView.
 */
package com.dorratra.sdk.common.appbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends Activity {

    private static String TAG = "WebViewActivity";

    /**
     * Extra keys written by loadURL and read by handleResumeIntent; the two must stay identical.
     */
    private static final String EXTRA_URI = "games.platform.sdk.util.WebViewController.EXTRA_URI";
    private static final String EXTRA_HEADERS = "games.platform.sdk.util.WebViewController.EXTRA_HEADERS";

    private WebView webView; // chrome kernel

    /**
     * Paths under the app's data directory, the parent of getFilesDir, which clearChromeSeedCache
     * deletes before each WebView is created.
     */
    private static final String SDK_WEBVIEW_SEED_PATH = "/sdk_webview/variations_seed";
    private static final String SDK_WEBVIEW_SEED_NEW_PATH = "/sdk_webview/variations_seed_new";

    private Activity activity;

    /**
     * Becomes true once launchImpl has called loadUrl and is reset only in onCreate, so a
     * recreated activity loads the page again.
     */
    private boolean urlLoaded;

    public static void loadURL(Context context, Uri uri) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The Uri travels as a Parcelable extra and is read back with getParcelable.
        intent.putExtra(EXTRA_URI, uri);
        context.startActivity(intent);
    }

    public static void loadURL(Context context, Uri uri, Bundle headers) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        // headers may be null; handleResumeIntent then gets a null Bundle and loads without
        // headers.
        intent.putExtra(EXTRA_HEADERS, headers);
        context.startActivity(intent);
    }

    /**
     * Any failure is printed and ignored, so creating the WebView still goes ahead.
     */
    private void clearChromeSeedCache() {
        try {
            File chromeSeedCacheFile = new File(activity.getFilesDir().getParentFile(), SDK_WEBVIEW_SEED_PATH);
            File chromeSeedCacheNewFile = new File(activity.getFilesDir().getParentFile(), SDK_WEBVIEW_SEED_NEW_PATH);

            deleteFileIfExist(chromeSeedCacheFile);
            deleteFileIfExist(chromeSeedCacheNewFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a missing path or a directory, otherwise whether the delete succeeded.
     */
    private boolean deleteFileIfExist(File file) {
        if (!file.isFile() || !file.exists()) {
            return false;
        }
        return file.delete();
    }


    /**
     * Created once by initImpl and kept, so each new WebView is added to the same container.
     */
    private FrameLayout layout = null;

    /**
     * Needs initImpl to have run first, since it uses webView and layout directly.
     */
    private void destroyImpl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(activity).sync();
        }

        webView.stopLoading();
        // Detaching before destroy removes the WebView from the view hierarchy before it is
        // released.
        layout.removeView(webView);
        webView.destroy();
        webView = null;
    }

    /**
     * With no extras the Uri becomes Uri.EMPTY; a null or empty Uri finishes the activity without
     * loading anything.
     */
    private void handleResumeIntent(Intent intent) {
        final Bundle extras = intent.getExtras();
        final Uri uri;
        Bundle headers = null;
        if (extras != null) {
            uri = extras.getParcelable(EXTRA_URI);
            headers = extras.getBundle(EXTRA_HEADERS);
        } else {
            uri = Uri.EMPTY;
        }

        if (uri == null || uri.equals(Uri.EMPTY)) {
            finish();
        } else {
            // Copied into a final local because headers is assigned twice and the anonymous
            // Runnable can only capture effectively final variables.
            final Bundle finalHeaders = headers;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launchImpl(uri, finalHeaders);
                }
            });
        }
    }

    private void initImpl() {
        // The seed files are deleted before the WebView is constructed.
        clearChromeSeedCache();
        webView = new WebView(activity);

        // support debug tool
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                String packageName = activity.getPackageName();
                PackageManager packageManager = activity.getPackageManager();
                ApplicationInfo build = packageManager.getApplicationInfo(packageName, 0);
                // Debugging is enabled only when the app is built debuggable; lookup failures
                // leave it off.
                boolean debug = (build.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                if (debug) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            } catch (Exception ignored) {
            }

        }

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        WebViewDeepLinkHelper webViewDeepLinkHelper = new WebViewDeepLinkHelper(activity);
        // Passing true makes WebViewCustomClient hand http and https links to external apps as
        // well.
        webView.setWebViewClient(new WebViewCustomClient(webViewDeepLinkHelper, true));

        WebSettings settings = webView.getSettings();
        // For Compatible with pc
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setDatabaseEnabled(true);

        // 设置可以支持localStorage
        settings.setDomStorageEnabled(true);

        // layout is null only on the first run; addContentView then adds the container over the
        // activity's content at full size.
        if (layout == null) {
            layout = new FrameLayout(activity);
            activity.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
        }
        layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY));
    }


    private void launchImpl(Uri uri, Bundle headers) {
        String urlStr = uri.toString();
        Log.i(TAG, urlStr);

        if (headers == null) {
            webView.loadUrl(urlStr);
        } else {
            // Each value is read with getString, so non-string bundle entries are sent as null.
            Map<String, String> headerMap = new HashMap<String, String>();
            for (String key : headers.keySet()) {
                headerMap.put(key, headers.getString(key));
            }
            webView.loadUrl(urlStr, headerMap);
        }
        // Set as soon as the load is requested, while loading is still asynchronous, so a page
        // that fails to load is not retried on resume.
        urlLoaded = true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so the first onResume of this instance reads the intent.
        urlLoaded = false;
        activity = this;
        // onCreate already runs on the UI thread, so initImpl executes immediately and the WebView
        // exists before onResume.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initImpl();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy is on the UI thread, so destroyImpl runs immediately.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroyImpl();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; returning from another app does not reload the page.
        if (!urlLoaded) {
            handleResumeIntent(getIntent());
        }
    }

}
