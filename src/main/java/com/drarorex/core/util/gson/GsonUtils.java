/*
 * Turns any object into JSON through one shared Gson instance, which is created once and reused
 * for every call.
 */
package com.drarorex.core.util.gson;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
