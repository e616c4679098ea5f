/*
 * Loads sdk_config.properties from the app's assets into a string map and wraps it in an SDKParams
 * that the singleton caches on the first getSDKParams call. isMainland reads only that cache and
 * answers true until it is filled.
 */
package com.drarorex.core.util.pack;

import android.app.Application;
import android.content.Context;

import com.drarorex.core.util.DraroRexUtils;
import com.drarorex.core.util.dev.SDKParams;
import com.drarorex.core.util.log.BGLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PackUtils {

    private static final String _CONFIG_FILE = "sdk_config.properties";
    private static final String _SDK_CONFIG_DIR = "sdk/";
    public static final String _JS_IS_CHINA = "is_china";

    private SDKParams developParams;

    private PackUtils() {
    }

    public SDKParams getSDKParams() {
        return getSDKParams(DraroRexUtils.getInstance().getApplication());
    }

    /**
     * The first call loads and caches the config, and later calls return the cache and ignore
     * application. A null application falls back to the one from DraroRexUtils.
     */
    public SDKParams getSDKParams(Application application) {
        if (application == null) {
            application = DraroRexUtils.getInstance().getApplication();
        }
        if (developParams == null) {
            Map<String, String> nMap = getAssetPropConfig(application, _CONFIG_FILE);
            developParams = new SDKParams(nMap);
        }
        return developParams;
    }

    /**
     * Tries the file in the assets root first and then under sdk/; if neither opens or loading
     * fails, an error is logged and an immutable empty map is returned.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String filename) {
        Map<String, String> hashMap = null;
        Properties pro = null;
        boolean hasFile = false;
        InputStream is = null;
        try {
            is = context.getAssets().open(filename);
            hasFile = true;
        } catch (Exception e) {
            // not in the assets root, fall back to the sdk/ directory below
        }
        InputStreamReader reader = null;
        try {
            if (hasFile) {
                reader = new InputStreamReader(is, StandardCharsets.UTF_8);
            } else {
                reader = new InputStreamReader(context.getAssets().open(_SDK_CONFIG_DIR + filename), StandardCharsets.UTF_8);
            }
            pro = new Properties();
            pro.load(reader);
            hashMap = new HashMap<>();
            // Keys and values are trimmed; if trimming makes two keys equal, whichever the
            // Properties iteration reaches first is kept, and that order is not defined.
            Set<Map.Entry<Object, Object>> set = pro.entrySet();
            for (Map.Entry<Object, Object> entry : set) {
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                if (!hashMap.containsKey(key)) {
                    hashMap.put(key, value);
                }
            }
            return hashMap;
        } catch (Exception e) {
            BGLogger.e("PackUtils", "暂未找到配置文件");
        } finally {
            // Closing the reader also closes the stream opened from assets.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Collections.emptyMap();
    }

    public static PackUtils getInstance() {
        return PackUtils.SingletonHolder.instance;
    }

    public static class SingletonHolder {
        private static final PackUtils instance = new PackUtils();

        private SingletonHolder() {
        }
    }

    /**
     * 默认china服务
     */
    public boolean isMainland() {
        // This method does not load the config itself, so before any getSDKParams call it answers
        // true.
        if (developParams == null) return true;
        boolean isChina = true;
        // Every key containing is_china is read with true as the default; when several match, the
        // last one the key iteration meets decides.
        for (String key : developParams.keyset()) {
            if (key.contains(_JS_IS_CHINA)) {
                isChina = developParams.getBoolean(key, true);
            }
        }
        return isChina;
    }
}
