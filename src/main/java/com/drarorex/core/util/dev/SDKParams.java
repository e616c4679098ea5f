/*
 * Stores string settings by key in a map and reads them back as typed values. Every typed getter
 * goes through getObject, which returns the default only when the key is absent and returns null
 * when the stored value is null or empty. Each getter then turns that null into its own fixed
 * fallback (false, 0 or "") and parses anything else from its text.
 */
package com.drarorex.core.util.dev;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * sdk 参数管理。
 */
public class SDKParams {

    private final Map<String, String> configs = new HashMap<>();

    public SDKParams() {
    }

    /**
     * Copies each entry of initConfig through put; a null map leaves the params empty.
     */
    public SDKParams(Map<String, String> initConfig) {
        this();

        if (initConfig != null) {
            for (String key : initConfig.keySet()) {
                this.put(key, initConfig.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * A stored value other than "true" in any letter case, such as "yes", gives false.
     */
    public Boolean getBoolean(String key, boolean defValue) {
        return getObject(key, defValue) == null ? false : Boolean.parseBoolean(String.valueOf(getObject(key, defValue)));
    }

    public Float getFloat(String key, float defValue) {
        return getObject(key, defValue) == null ? 0 : Float.parseFloat(String.valueOf(getObject(key, defValue)));
    }

    /**
     * Example: an absent key with defValue 5 gives 5, a stored "" gives 0, and a stored "abc"
     * throws NumberFormatException from parseInt.
     */
    public int getInt(String key, int defValue) {
        return getObject(key, defValue) == null ? 0 : Integer.parseInt(String.valueOf(getObject(key, defValue)));
    }

    public Long getLong(String key, long defValue) {
        return getObject(key, defValue) == null ? 0 : Long.parseLong(String.valueOf(getObject(key, defValue)));
    }

    public Object getObject(String key, Object defValue) {
        if (configs.containsKey(key)) {
            if (TextUtils.isEmpty(configs.get(key))) {
                return null;
            } else {
                return configs.get(key);
            }

        } else {
            return defValue;
        }
    }

    public String getString(String key, String defValue) {
        return getObject(key, defValue) == null ? "" : String.valueOf(getObject(key, defValue));
    }

    public Set<String> keyset() {
        return configs == null ? new HashSet<String>() : configs.keySet();
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sbBuilder = new StringBuilder();
        for (String key : configs.keySet()) {
            sbBuilder.append("【" + key + "】" + "=" + "【" + configs.get(key) + "】\n");
        }

        return sbBuilder.toString();
    }
}
