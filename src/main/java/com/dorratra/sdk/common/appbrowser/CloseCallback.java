/*
 * Single-method callback that OverlayAppBrowser invokes when its overlay closes.
 */
package com.dorratra.sdk.common.appbrowser;

public interface CloseCallback {
    void onCallback();
}
