/*
 * Wraps two named preference stores taken from the core SpUtils. "drarorex_shared" holds values
 * written by the older SDK and is used only through the OldJSSdk accessors. "jssdk" holds the
 * current SDK's values. Each write calls commit, which writes to disk before returning, so a read
 * made right afterwards sees the new value. A call on the main thread waits for that write.
 */
package com.dorratra.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    //获取old保存的设置
    private static SharedPreferences getOldJSSdkPreference(Context context) {
        // The old store, read and cleared during migration by JSSdkOldUserTools.
        return com.drarorex.core.util.sp.SpUtils.getInstance().getSp(context,"drarorex_shared");
    }

    //获取new保存的设置
    private static SharedPreferences getPreference(Context context) {

        // The current SDK's store, used by all the plain get and set methods.
        return com.drarorex.core.util.sp.SpUtils.getInstance().getSp(context,"jssdk");

    }

    public static boolean getSpBoolean(Context context, String key, boolean defValue) {
        return getPreference(context).getBoolean(key, defValue);
    }

    public static int getSpInt(Context context, String key, int defValue) {

        return getPreference(context).getInt(key, defValue);

    }

    public static String getSpString(Context context, String key, String defValue) {

        return getPreference(context).getString(key, defValue);

    }

    public static void setSpBoolean(Context context, String key, boolean value) {

        // commit returns a success flag, but this method ignores it.
        getPreference(context).edit().putBoolean(key, value).commit();

    }

    public static void setSpInt(Context context, String key, int value) {

        getPreference(context).edit().putInt(key, value).commit();

    }

    public static void setSpString(Context context, String key, String value) {

        getPreference(context).edit().putString(key, value).commit();

    }

    public static String getOldJSSdkSpString(Context context, String key, String defValue) {

        return getOldJSSdkPreference(context).getString(key, defValue);

    }

    public static void setOldJSSdkSpString(Context context, String key, String value) {

        getOldJSSdkPreference(context).edit().putString(key, value).commit();

    }

}
