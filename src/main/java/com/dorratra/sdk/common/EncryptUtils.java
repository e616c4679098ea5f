/*
 * Gives the SDK's password hashing two names that both end in the same MD5 routine, so every
 * caller hashes text the same way.
 */
package com.dorratra.sdk.common;

public class EncryptUtils {

    private EncryptUtils() {
    }

    /** The same hash as MD5.getMD5Str, so that registration and login agree. */
    public static String MD5(String text) {
        return com.dorratra.sdk.common.MD5.getMD5Str(text);
    }

    /** The old account's password as the old-account login sends it: its MD5. */
    public static String encrypt(String text) {
        return MD5(text);
    }
}
