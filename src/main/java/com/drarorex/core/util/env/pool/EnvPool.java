package com.drarorex.core.util.env.pool;

import com.alibaba.fastjson.JSONObject;

/**
 * Process-wide store of collected environment values.
 */
public class EnvPool {
    private JSONObject mEnvInfo = new JSONObject();

    private EnvPool() {
    }

    public void setEnvInfo(JSONObject mJsonObject) {
        if (mJsonObject != null) {
            // Merges into the existing object instead of replacing it, so keys not in mJsonObject
            // are kept.
            EnvPool.this.putAll(EnvPool.this.mEnvInfo, mJsonObject);
        }
    }

    public void setEnvInfo(String mkey, String mValue) {
        if (mEnvInfo != null) {
            mEnvInfo.put(mkey, mValue);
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

    public int getIntEnv(String k, int d) {
        int mResult = d;

        // A value stored as text, such as "3", reads as its number; a null value gives d.
        if (mEnvInfo.get(k) != null) {
            mResult = mEnvInfo.getIntValue(k);
        }

        return mResult;

    }

    public String getStringEnv(String k, String d) {
        String mResult = d;

        if (mEnvInfo.containsKey(k)) {
            // A key stored with a null value gives the string "null", not d.
            mResult = String.valueOf(mEnvInfo.get(k));
        }

        return mResult;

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
