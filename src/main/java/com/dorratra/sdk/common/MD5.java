/*
 * Routes MD5 hashing to BaseDeviceUtils.String2MD5, so the SDK's callers do not depend on that
 * library directly.
 */
package com.dorratra.sdk.common;

import com.drarorex.core.util.env.utils.BaseDeviceUtils;

public class MD5 {

    private MD5() {
    }

    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String getMD5Str(String text) {
        return BaseDeviceUtils.String2MD5(text);
    }
}
