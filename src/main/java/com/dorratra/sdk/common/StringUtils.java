/*
 * Null-safe emptiness checks. No trimming is done, so text made only of spaces counts as not
 * empty.
 */
package com.dorratra.sdk.common;

public class StringUtils {

    private StringUtils() {
    }

    /** True for null and for "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
