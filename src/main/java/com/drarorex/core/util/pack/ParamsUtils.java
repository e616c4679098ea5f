/*
 * Reads sdk_params.json from the app's assets, trying the root before sdk/, and parses it into a
 * map when each instance is built. Subclasses pull a named entry out of that map with
 * getAssetObject and get it back as its own parsed map.
 */
package com.drarorex.core.util.pack;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.drarorex.core.util.DraroRexUtils;
import com.drarorex.core.util.log.BGLogger;
import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ParamsUtils {
  private static final String _CONFIG_PARAMS_FILE = "sdk_params.json";
  private static final String _SDK_CONFIG_DIR = "sdk/";
  /**
   * Runs while params is still null, so getSDKParams parses the file; as a field initializer it
   * also finishes before any subclass constructor body.
   */
  protected Map<String, Object> params = getSDKParams();

  public Map<String, Object> getAssetObject(String key) {
    BGLogger.i("PackUtils", key + " = Assets平台参数：\n" + params.toString());
    // A missing or null entry becomes an empty string and yields a new empty map.
    String assetsParams = params.get(key) == null ? "" : String.valueOf(params.get(key));
    BGLogger.i("PackUtils", key + " = Assets平台参数 assetsParams：\n" + assetsParams);
    if (TextUtils.isEmpty(assetsParams)) {
      return new HashMap<>();
    }
    BGLogger.i("PackUtils", key + " = Assets平台参数 assetsParams2：\n" + assetsParams);
    // String.valueOf turns a nested object back into JSON text, which is parsed again here; an
    // entry stored as a JSON string is parsed the same way.
    return JSON.parseObject(assetsParams, Map.class);
  }

  public String getAssetParamsConfig(Context context, String filename) {
    boolean hasFile = false;
    InputStream is = null;
    String assetsParams = null;
    try {
      is = context.getAssets().open(filename);
      hasFile = true;
    } catch (Exception e) {
      // not in the assets root, fall back to the sdk/ directory below
    }
    InputStreamReader reader = null;
    BufferedReader buffer = null;
    try {
      if (hasFile) {
        reader = new InputStreamReader(is, StandardCharsets.UTF_8);
      } else {
        reader = new InputStreamReader(context.getAssets().open(_SDK_CONFIG_DIR + filename), StandardCharsets.UTF_8);
      }
      buffer = new BufferedReader(reader);
      String line;
      StringBuilder builder = new StringBuilder();
      // Lines are joined with no separator, so line breaks in the file are dropped.
      while ((line = buffer.readLine()) != null) {
        builder.append(line);
      }
      assetsParams = builder.toString();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (buffer != null) {
        try {
          buffer.close();
        } catch (IOException ignored) {
        }
      }
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException ignored) {
        }
      }
    }
    // Stays null if neither location opens or reading fails.
    return assetsParams;
  }

  public Map<String, Object> getSDKParams() {
    Application application = DraroRexUtils.getInstance().getApplication();
    // The file is read on every call, but only a result read while params is null gets parsed;
    // later calls return the existing map.
    String assetsParams = getAssetParamsConfig(application, _CONFIG_PARAMS_FILE);

    if (params == null) {
      params = new HashMap<>(1);
      // An absent or empty file leaves the empty map.
      Map<String, Object> parsed = JSON.parseObject(assetsParams, Map.class);
      if (parsed != null) {
        params = parsed;
      }
      BGLogger.i("PackUtils", " GSSDK平台参数：\n" + params.toString());
    }
    return params;
  }

  public static ParamsUtils getInstance() {
    return ParamsUtils.SingletonHolder.instance;
  }

  public static class SingletonHolder {
    private static final ParamsUtils instance = new ParamsUtils();

    private SingletonHolder() {
    }
  }
}
