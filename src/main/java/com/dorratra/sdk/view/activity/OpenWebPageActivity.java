/*
 * Opens a URI from its intent in the SDK's in-app browser, adding a token header when one is
 * given. The first onResume launches the browser and sets intentLaunched. The next resume, after
 * the user returns, sees the flag and finishes. onNewIntent only swaps the stored intent, so an
 * intent arriving after a launch also ends in finish. The browser is destroyed with the activity.
 */
package com.dorratra.sdk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorratra.sdk.common.appbrowser.SdkBrowser;
import com.dorratra.sdk.common.appbrowser.SdkBrowserHelper;

public class OpenWebPageActivity extends Activity {
    private static final String TAG = "OpenWebPageActivity";

    private static final String HEADER_KEY_SERVICE_TOKEN = "token";
    public static final String CALLBACK_PATH = "openWebPage";
    /**
     * Package-private so DeepLinkActivity can attach the URI under the same key.
     */
    static final String EXTRA_URI = "games.platform.sdk.EXTRA_URI";
    private static final String EXTRA_SERVICE_TOKEN =
            "games.platform.sdk.EXTRA_SERVICE_TOKEN";

    private boolean intentLaunched;
    private SdkBrowser appBrowser;

    private void launch(Uri uri) {
        appBrowser = SdkBrowserHelper.getAppBrowser(this);
        appBrowser.launchUrl(uri);
    }

    private void launch(Uri uri, String serviceToken) {
        Bundle bundle = new Bundle();
        // The token travels under the key "token" in the bundle given to launchUrl.
        bundle.putString(HEADER_KEY_SERVICE_TOKEN, serviceToken);
        appBrowser = SdkBrowserHelper.getAppBrowser(this);
        appBrowser.launchUrl(uri, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentLaunched = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appBrowser != null) {
            appBrowser.destroy();
            appBrowser = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResumeIntent(getIntent());
    }

    private void handleResumeIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Missing extras finish at once. A later resume, when a launch has already happened, also
        // finishes.
        if (intentLaunched || extras == null) {
            finish();
            return;
        }

        Uri uri = extras.getParcelable(EXTRA_URI);
        String token = extras.getString(EXTRA_SERVICE_TOKEN);
        if (uri == null || uri.equals(Uri.EMPTY)) {
            finish();
            return;
        }

        // Set before launching, so the resume after the browser returns finishes instead of
        // opening the page again.
        intentLaunched = true;
        if (token != null && !token.isEmpty()) {
            launch(uri, token);
        } else {
            launch(uri);
        }
    }

    /**
     * Passing a null or empty serviceToken makes handleResumeIntent open the page without the
     * token bundle.
     */
    public static void openWebPage(Context context, Uri uri, String serviceToken) {
        Intent intent = new Intent(context, OpenWebPageActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        intent.putExtra(EXTRA_SERVICE_TOKEN, serviceToken);
        context.startActivity(intent);
    }
}
