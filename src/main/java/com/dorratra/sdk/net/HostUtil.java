/*
 * Picks one service's host settings out of the "mainBody" entry of the SDK params file. The
 * constructor body runs after ParamsUtil's field initializer has already loaded that file, and
 * getHostParams then looks up services.<url> inside the loaded entry.
 */
package com.dorratra.sdk.net;

import com.alibaba.fastjson.JSONObject;

/**
 * Host加载类
 */
public class HostUtil extends ParamsUtil {

    public static final String _HOST_SERVERS = "services";     //接口host地址
    private JSONObject hostParams = new JSONObject(); //host参数集合
    private JSONObject servers = new JSONObject();  //服务器集合
    private JSONObject params = new JSONObject();   //单个服务器集合

    public HostUtil() {
        //获取所有接口信息
        hostParams = getAssetObject("mainBody");
    }

    public static class SingletonHolder {
        public static final HostUtil instance = new HostUtil();

        public static HostUtil get() {
            return instance;
        }
    }

    public static HostUtil getInstance() {
        return HostUtil.SingletonHolder.get();
    }

    /**
     * Example: with mainBody {"services":{"jssdk":{"domain":"d1"}}}, getHostParams("jssdk")
     * returns {"domain":"d1"}. A key that is present with a null value gives an empty object.
     */
    public JSONObject getHostParams(String url) {
        if (hostParams.containsKey(_HOST_SERVERS)) {
            servers = hostParams.getJSONObject(_HOST_SERVERS);
            if (servers != null && servers.containsKey(url)) {
                params = servers.getJSONObject(url);
                if (params == null) {
                    params = new JSONObject();
                }
            }
        }
        return params;
    }
}
