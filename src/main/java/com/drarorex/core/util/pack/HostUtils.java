/*
 * Holds the "mainBody" object read from sdk_params.json and answers the logo URL and per-host
 * settings under its "services" map; the one shared instance is built on the first getInstance
 * call.
 */
package com.drarorex.core.util.pack;

import com.drarorex.core.util.log.BGLogger;

import java.util.HashMap;
import java.util.Map;

public class HostUtils extends ParamsUtils {
  private Map<String, Object> hostParams = new HashMap<>();
  private Map<String, Object> servers = new HashMap<>(1);
  /**
   * This field hides the inherited params map; getAssetObject still reads the inherited one.
   */
  private Map<String, Object> params = new HashMap<>(1);

  public static final String _HOST_LOGO_URL = "logoUrl";
  public static final String _HOST_SERVERS = "services";
  private final static String TAG = "HostUtils";

  /**
   * The unchecked casts assume services and each host entry are maps; a host whose entry is null
   * gets a new empty map.
   */
  public Map<String, Object> getHostParams(String host) {
    if (hostParams.containsKey(_HOST_SERVERS)) {
      servers = (Map<String, Object>) hostParams.get(_HOST_SERVERS);
      if (servers != null) {
        if (servers.containsKey(host)) {
          params = (Map<String, Object>) servers.get(host);
          if (params == null) {
            params = new HashMap<>(1);
          }
        }
      }
    }
    return params;
  }

  public String getLogoUrl() {
    BGLogger.i(TAG, "logoUrlGSSDK平台配置信息：\n" + hostParams);
    if (hostParams.containsKey(_HOST_LOGO_URL)) {
      return String.valueOf(
          hostParams.get(_HOST_LOGO_URL));
    }
    return "";
  }

  public HostUtils() {
    // The superclass field initializer has already loaded params when this runs, so getAssetObject
    // can read it.
    hostParams = getAssetObject("mainBody");
  }

  public static HostUtils getInstance() {
    return HostUtils.SingletonHolder.instance;
  }

  public static class SingletonHolder {
    private static final HostUtils instance = new HostUtils();

    private SingletonHolder() {
    }
  }
}
