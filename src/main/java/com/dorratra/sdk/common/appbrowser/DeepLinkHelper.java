/*
 * Builds this app's deep-link URL from three parts: a fixed scheme, a host derived from that
 * scheme and the calling activity's package name. An optional extra path segment can be appended.
 * WebViewDeepLinkHelper uses the form without a segment as the prefix it matches links against.
 */
package com.dorratra.sdk.common.appbrowser;

import android.app.Activity;

public class DeepLinkHelper {

    private static final String DEEP_LINK_SCHEME = "platform";

    public static String getDeepLinkURL(Activity activity) {
        return getDeepLinkURL(activity, "");
    }

    /**
     * @param params the path of deepLink
     *               input params, output url below
     *               ---------------------------------------------------------
     *               empty string,   platform://platform.games/packageName
     *               "Oauth",        platform://platform.games/packageName/Oauth
     *               ---------------------------------------------------------
     */
    public static String getDeepLinkURL(Activity activity, String params) {
        String packageName = activity.getPackageName();
        // params must not be null, because isEmpty is called on it; an empty value drops both the
        // extra slash and the segment.
        if (params.isEmpty()) {
            return String.format("%s://%s/%s", DEEP_LINK_SCHEME, DEEP_LINK_HOST(), packageName);
        } else {
            return String.format("%s://%s/%s/%s", DEEP_LINK_SCHEME, DEEP_LINK_HOST(), packageName, params);
        }
    }

    /**
     * The host is always the scheme followed by ".games", so changing DEEP_LINK_SCHEME changes
     * both parts of the URL.
     */
    private static String DEEP_LINK_HOST() {
        return String.format("%s.games", DEEP_LINK_SCHEME);
    }

}
