/*
 * Contract for opening a URL, optionally with request headers, and tearing down.
 */
package com.dorratra.sdk.common.appbrowser;

import android.net.Uri;
import android.os.Bundle;

public interface SdkBrowser {

    void launchUrl(Uri uri);

    void launchUrl(Uri uri, Bundle headers);

    void destroy();
}
