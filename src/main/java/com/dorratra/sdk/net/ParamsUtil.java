/*
 * Loads sdk_params.json from the app's assets into a JSONObject when an instance is created, and
 * lets callers read one top-level entry as a nested JSONObject. The field initializer calls
 * getSDKParams, which reads the file through getAssetParamsConfig, trying the assets root first
 * and then the sdk/ folder. A file that cannot be opened leaves an empty object. Subclasses such
 * as HostUtil depend on this initializer having run before their own constructor body.
 */
package com.dorratra.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.drarorex.core.util.DraroRexUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Params加载类
 */
public class ParamsUtil {

    private static final String _SDK_CONFIG_DIR = "sdk/";
    private static final String _CONFIG_PARAMS_FILE = "sdk_params.json";

    /**
     * Set through getSDKParams, which also assigns this field itself. The application held by
     * DraroRexUtils must be available before the first instance is built.
     */
    protected JSONObject params = getSDKParams();

    public static class SingletonHolder {
        public static final ParamsUtil instance = new ParamsUtil();

        public static ParamsUtil get() {
            return instance;
        }
    }

    public static ParamsUtil getInstance() {
        return ParamsUtil.SingletonHolder.get();
    }
    /**
     * 获取配置参数配置
     *
     * @param key key
     * @return value
     */
    public JSONObject getAssetObject(String key) {
        String result = "";
        // The entry is turned into a string and parsed back, so it must be a JSON object or the
        // text of one. An absent or empty entry yields a new empty object.
        if (params.get(key) == null) {
            result = "";
        } else {
            result = String.valueOf(params.get(key));
        }
        if (TextUtils.isEmpty(result)) {
            return new JSONObject();
        } else {
            return JSON.parseObject(result, JSONObject.class);
        }
    }
    /**
     * 读取assets文件
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return 结果
     */
    public String getAssetParamsConfig(Context context, String fileName) {
        InputStream is = null;
        boolean isFound = false;
        try {
            // 先从assets根目录获取
            is = context.getAssets().open(fileName);
            isFound = true;
        } catch (Exception e) {
            // 根目录找不到，则从子路径中读取
        }

        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        String result = null;
        try {
            if (isFound) {
                inputStreamReader = new InputStreamReader(is, StandardCharsets.UTF_8);
            } else {
                inputStreamReader = new InputStreamReader(context.getAssets().open(_SDK_CONFIG_DIR + fileName), StandardCharsets.UTF_8);
            }
            reader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, which keeps JSON content valid but drops the
                // line breaks.
                builder.append(line);
            }
            result = builder.toString();
        } catch (Exception e) {
            // If both opens fail, the error is printed and result stays null, which getSDKParams
            // turns into an empty object.
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the wrapped reader and stream; the second close is a
            // fallback when the BufferedReader was never created.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e1) {
                }
            }
        }
        return result;
    }
    /**
     * 获取sdk参数
     *
     * @return 参数JSONObject
     */
    public JSONObject getSDKParams() {
        String result = getAssetParamsConfig(DraroRexUtils.getInstance().getApplication(), _CONFIG_PARAMS_FILE);
        params = JSON.parseObject(result, JSONObject.class);
        if (params == null) {
            params = new JSONObject();
        }
        return params;
    }

}
