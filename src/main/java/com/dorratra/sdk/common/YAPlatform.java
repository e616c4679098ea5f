/*
 * Exposes device, game and user values to JavaScript running in a WebView. Only methods marked
 * @JavascriptInterface can be called from the page, and the WebView calls them on its own
 * background thread, not the main thread. Each method returns a string with a fallback: "" for a
 * missing device id or token, and "0" when no user is logged in.
 */
package com.dorratra.sdk.common;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.dorratra.sdk.DraroRexConfig;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.net.HttpHelper;
import com.drarorex.core.util.DraroRexUtils;

public class YAPlatform {

    @JavascriptInterface
    public String getDeviceId() {
        // The device id is taken from HttpHelper's collected values under "dev_id". If it is
        // missing, the method returns "".
        Object value = HttpHelper.getColectValue("dev_id");
        if (value != null) {
            return String.valueOf(value);
        }
        return "";
    }

    @JavascriptInterface
    public String getGameId() {
        return String.valueOf(DraroRexUtils.getInstance().getGameId());
    }

    @JavascriptInterface
    public String getGameName() {
        return DraroRexConfig.packageName;
    }

    @JavascriptInterface
    public String getToken() {
        String token = "";
        DraroRexUserModel user = SdkManager.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
        }
        return token;
    }

    @JavascriptInterface
    public String getUid() {
        String uid = "0";
        DraroRexUserModel user = SdkManager.getInstance().getCurrentUser();
        if (user != null) {
            // The numeric uin is turned into text, so the page always receives a string.
            uid = String.valueOf(user.getUin());
        }
        return uid;
    }

    @JavascriptInterface
    public String getBuildInfo() {
        StringBuilder sb = new StringBuilder();

        // Joins brand and model with "|", for example "brand|model".
        sb.append(Build.BRAND + "");
        sb.append("|" + Build.MODEL);

        return sb.toString();
    }
}
