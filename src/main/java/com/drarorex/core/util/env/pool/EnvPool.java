package com.drarorex.core.util.env.pool;

import com.alibaba.fastjson.JSONObject;

/**
 * Process-wide store of collected environment values.
 */
public class EnvPool {
    private JSONObject mEnvInfo = new JSONObject();

    private EnvPool() {
    }

    public void setEnvInfo(JSONObject envInfo) {
        if (envInfo != null) {
            // Merges into the existing object instead of replacing it, so keys not in envInfo
            // are kept.
            putAll(mEnvInfo, envInfo);
        }
    }

    public void setEnvInfo(String key, String value) {
        if (mEnvInfo != null) {
            mEnvInfo.put(key, value);
        }
    }

    public static EnvPool getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made by the caller show up in the
     * pool.
     */
    public JSONObject getAllEnvInfo() {
        return mEnvInfo;
    }

    public int getIntEnv(String key, int defValue) {
        int result = defValue;

        // A value stored as text, such as "3", reads as its number; a null value gives defValue.
        if (mEnvInfo.get(key) != null) {
            result = mEnvInfo.getIntValue(key);
        }

        return result;

    }

    public String getStringEnv(String key, String defValue) {
        String result = defValue;

        if (mEnvInfo.containsKey(key)) {
            // A key stored with a null value gives the string "null", not defValue.
            result = String.valueOf(mEnvInfo.get(key));
        }

        return result;

    }

    /**
     * If one argument is null, the other is returned as is. Otherwise other is merged into src and
     * src is returned.
     */
    public JSONObject putAll(JSONObject src, JSONObject other) {
        if (src == null) {
            return other;

        } else {
            if (other == null) {
                return src;

            } else {
                src.putAll(other);
            }
        }

        return src;
    }

    public static class SingletonHolder {
        private static final EnvPool INSTANCE = new EnvPool();

        private SingletonHolder() {
        }
    }
}
