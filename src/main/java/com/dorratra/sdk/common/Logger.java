/*
 * Sends every debug message to BGLogger under one fixed tag, so all SDK logs can be filtered
 * together.
 */
package com.dorratra.sdk.common;

import com.drarorex.core.util.log.BGLogger;

public class Logger {
    private static final String TAG = "drarorex_2.1.0";
    public static void showLogD(String s){
        BGLogger.d(TAG,s);
    }
}
