/*
 * Wraps an activity to recognise and open app deep links. isDeepLink tests a URL against the
 * prefix from DeepLinkHelper.getDeepLinkURL. handleDeepLink starts DeepLinkActivity with the
 * parsed URL as its intent data.
 */
package com.dorratra.sdk.common.appbrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorratra.sdk.view.activity.DeepLinkActivity;

/**
 * This class handles deciding which activity to launch for an deep link.
 */
public class WebViewDeepLinkHelper {

    private Activity activity;

    public WebViewDeepLinkHelper(Activity fromActivity) {
        activity = fromActivity;
    }

    public Activity getActivity() {
        return activity;
    }


    public void handleDeepLink(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(activity, DeepLinkActivity.class);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public boolean isDeepLink(String url) {
        String platformUrl = DeepLinkHelper.getDeepLinkURL(activity);
        // This is a prefix match, so a URL with any path after the package name also counts.
        return url.startsWith(platformUrl);
    }


}
