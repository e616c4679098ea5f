/*
 * Exposes the "initServer" object from sdk_params.json as string values looked up by key on one
 * lazily built shared instance.
 */
package com.drarorex.core.util.pack;

import com.drarorex.core.util.log.BGLogger;

import java.util.HashMap;
import java.util.Map;

public class InitUtils extends ParamsUtils {
    private Map<String, Object> initParams = new HashMap<>();
    private final static String TAG = "InitUtils";

    /**
     * Any stored value becomes text via String.valueOf; a missing key gives an empty string.
     */
    public String getInitParams(String init) {
        BGLogger.i(TAG, "getInitParams: " + initParams);
        if (initParams.containsKey(init)) {
            return String.valueOf(
                    initParams.get(init));
        }
        return "";
    }

    public InitUtils() {
        initParams = getAssetObject("initServer");
        BGLogger.i(TAG, "initServer，initParams()，GSSDK平台配置信息：\n" + initParams);
    }

    public static InitUtils getInstance() {
        return SingletonHolder.instance ;
    }

    public static class SingletonHolder {
        private static final InitUtils instance = new InitUtils();

        private SingletonHolder() {
        }
    }
}
