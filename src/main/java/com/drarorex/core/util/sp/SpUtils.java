/*
 * Lazily created singleton that opens private SharedPreferences files by name and writes string
 * values synchronously.
 */
package com.drarorex.core.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name.
 */
public class SpUtils {

    private SpUtils() {
    }

    /**
     * The holder class is initialised only on the first call, so the class loader creates the
     * instance lazily and thread-safely.
     */
    public static SpUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public SharedPreferences getSp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void saveStringWithCommit(Context context, String spName, String key, String value) {
        // commit() blocks until the value is written, unlike apply(); its boolean result is
        // dropped, so a failed write goes unreported.
        getSp(context, spName).edit().putString(key, value).commit();
    }

    public static class SingletonHolder {
        private static final SpUtils INSTANCE = new SpUtils();

        private SingletonHolder() {
        }
    }
}
