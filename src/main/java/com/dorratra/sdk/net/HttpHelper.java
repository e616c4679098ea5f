/*
 * Sends signed form or query requests to the SDK backend over one shared OkHttp client and
 * delivers results on the activity's UI thread. The constructor reads the primary and backup
 * domains from HostUtil's "jssdk" entry and wires them into a RetryInterceptor. get and post each
 * merge the static common parameters into the caller's map, add a sign, look up the current user's
 * token and pass everything to request. request builds the call, enqueues it and maps the outcome
 * to PackNetCallBack.success or failed. The common parameters are filled on first use from device
 * and SDK data.
 */
package com.dorratra.sdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.EncryptUtils;
import com.dorratra.sdk.common.InitTools;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.StringUtils;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.drarorex.core.util.DraroRexUtils;
import com.drarorex.core.util.env.utils.BaseDeviceUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HTTP请求工具类，使用单例模式
 */
public class HttpHelper {

    // 请求类型
    private static final int REQUEST_GET = 1;
    private static final int REQUEST_POST = 2;

    // 单例对象
    private static volatile HttpHelper instance;
    // 用于存放公共参数的Map
    private static final Map<String, Object> collectMap = new HashMap<>();
    /**
     * Primary and backup domains from config. request prepends playBestUrl to each path, and an
     * empty primary makes every request fail before anything is sent.
     */
    String playBestUrl = "";
    String playBestBackUrl = "";
    private final OkHttpClient client;

    // 获取公共参数的值
    public static Object getColectValue(String key) {
        return collectMap.get(key);
    }

    // 获取公共参数的Map
    private static Map<String, Object> getCollectMap() {
        return collectMap;
    }

    /**
     * The token header is added only for a non-empty token, so a request made with no current user
     * carries no token header.
     */
    private Map<String, String> getHeader(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/x-www-form-urlencoded");
        map.put("Method", "post");
        if (StringUtils.isNotEmpty(token)) {
            map.put("token", token);
        }
        return map;
    }

    private HttpHelper() {
        JSONObject params = HostUtil.getInstance().getHostParams("jssdk");
        Logger.showLogD("jssdk host map is :" + params.toJSONString());
        playBestUrl = params.getString("domain");
        playBestBackUrl = params.getString("domainParked");
        // All three timeouts use the same SDK-configured value in seconds. The interceptor
        // receives the domain strings as read here, so later changes to these fields do not reach
        // it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(SdkManager.getInstance().getConnectTimeOut(), TimeUnit.SECONDS)  // 连接超时时间
                .writeTimeout(SdkManager.getInstance().getConnectTimeOut(), TimeUnit.SECONDS)    // 写超时时间
                .readTimeout(SdkManager.getInstance().getConnectTimeOut(), TimeUnit.SECONDS)      // 读超时时间

                .addInterceptor(new RetryInterceptor(playBestUrl, playBestBackUrl));

        client = builder.build();
    }

    public static HttpHelper getInstance() {
        // Double-checked locking; the volatile field makes sure another thread never sees a partly
        // built instance.
        if (instance == null) {
            synchronized (HttpHelper.class) {
                if (instance == null) {
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    //初始化公共参数
    public static void initCommonParams() {
        // Every device lookup goes through the SDK's current activity.
        Activity activity = SdkManager.getInstance().getActivity();
        // 初始化公共参数
        Map<String, Object> collectMap = getCollectMap();

        collectMap.put("game_id", DraroRexUtils.getInstance().getGameId());
        collectMap.put("dev_id", BaseDeviceUtils.getDeviceId(activity));
        collectMap.put("dev_type", "Android");
        collectMap.put("dev_info", BaseDeviceUtils.getBuildInfo());
        collectMap.put("channel_id", DraroRexUtils.getInstance().getChannelId());
        collectMap.put("nt", BaseDeviceUtils.GetNetworkType(activity));
        collectMap.put("rl", BaseDeviceUtils.getPhoneResolution(activity));
        collectMap.put("imei", BaseDeviceUtils.getIMEI(activity));
        collectMap.put("app_version", BaseDeviceUtils.getAppVersionName(activity));
        collectMap.put("app_version_code", BaseDeviceUtils.getAppVersionCode(activity));
        collectMap.put("app_package_name", BaseDeviceUtils.getPackageName(activity));
        collectMap.put("language", BaseDeviceUtils.getLanguage());
        collectMap.put("country", BaseDeviceUtils.getSysCountry(activity));
        collectMap.put("sdk_uuid", BaseDeviceUtils.getUuid(activity));
    }


    /**
     * 发起请求
     */
    private void request(int request, String url, Map<String, Object> params, String token, PackNetCallBack callBack) {
        // This failure is delivered synchronously on the caller's thread, unlike the other
        // outcomes, which are posted through runOnUiThread.
        if (TextUtils.isEmpty(playBestUrl)) {
            callBack.failed(JSSdkConstants.DEFAULT_FAILED, "jssdk host url is empty");
            return;
        }
        // The common parameters are merged again here; putAll rewrites the same keys with the same
        // values, and the sign added by get or post is left in place because the common map has no
        // sign key.
        getBaseParams(params);

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // OkHttp runs enqueue callbacks on a worker thread, so each result is posted to
                // the UI thread before the callback is touched.
                SdkManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A timeout gets its own code and text, so callers can tell it apart from
                        // other I/O errors.
                        if (e instanceof SocketTimeoutException) {
                            //判断超时异常
                            callBack.failed(JSSdkConstants.OKHTTP_NET_TIME_OUT, "net time out");
                        } else {
                            callBack.failed(JSSdkConstants.OKHTTP_NET_FAILED, SdkManager.getInstance().getActivity().getResources().getString(R.string.drarorex_network_error));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // Only status 200 is parsed. The interceptor turns non-2xx statuses into
                // IOExceptions, so those arrive in onFailure, and the else branch only sees other
                // 2xx codes.
                if (code == 200) {
                    // string() reads the whole body and closes it, so the response needs no
                    // separate close on this path.
                    String result = response.body().string();
                    BaseModel parsed;
                    try {
                        // A body that fails to parse leaves model null, which is reported with the
                        // generic network error text.
                        parsed = JSON.parseObject(result, BaseModel.class);
                    } catch (JSONException e) {
                        parsed = null;
                    }
                    final BaseModel model = parsed;
                    //处理数据

                    SdkManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // State 0 means success; any other state is passed to failed together
                            // with the server message, and a body that is no JSON object as 9001.
                            if (model == null) {
                                callBack.failed(JSSdkConstants.OKHTTP_NET_FAILED, SdkManager.getInstance().getActivity().getResources().getString(R.string.drarorex_network_error));
                            } else if (model.getState() == 0) {
                                callBack.success(model);
                            } else {
                                callBack.failed(model.getState(), model.getMessage());
                            }
                        }
                    });
                } else {
                    // The body is never read on this path, so it is closed here to release the
                    // connection.
                    response.close();
                    SdkManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.failed(JSSdkConstants.OKHTTP_NET_FAILED, "net code = " + code);
                        }
                    });
                }

            }
        };

        // 构建请求头
        Headers.Builder heads = new Headers.Builder();
        Map<String, String> header = getHeader(token);
        for (Map.Entry<String, String> entry : header.entrySet()) {
            heads.add(entry.getKey(), entry.getValue());
        }

        Request mRequest;
        // GET puts the JSON text from getRequestParamString after "?" as the query. POST sends
        // each parameter as a form field.
        if (request == REQUEST_GET) {
            String fullUrl = playBestUrl + url;
            String requestParamString = getRequestParamString(params);
            mRequest = new Request.Builder().url(fullUrl + "?" + requestParamString).get().build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            // 添加请求参数
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Every value must be non-null, because toString is called on it.
                builder.add(entry.getKey(), entry.getValue().toString());
            }
            String fullUrl = playBestUrl + url;
            mRequest = new Request.Builder().url(fullUrl).post(builder.build()).build();
        }
        // headers() replaces every header the builder already had, so only the ones from getHeader
        // are sent.
        Request finalRequest = mRequest.newBuilder().headers(heads.build()).build();
        // 发送请求
        client.newCall(finalRequest).enqueue(callback);
    }

    /**
     * 发送GET请求
     */
    public void get(String url, Map<String, Object> params, PackNetCallBack callBack) {

        getBaseParams(params);
        // The sign is computed after the merge, so it covers the common parameters as well as the
        // caller's own.
        String sign = InitTools.getInstance().getSign(params, DraroRexUtils.getInstance().getGameKey());
        params.put("sign", sign);

        String token = "";
        // Any error while reading the user leaves the token empty, and then no token header is
        // sent.
        try {
            DraroRexUserModel user = SdkManager.getInstance().getCurrentUser();
            if (user != null) {
                token = user.getToken();
            }
        } catch (Throwable th) {

        }

        request(REQUEST_GET, url, params, token, callBack);
    }

    /**
     * Adds the common parameters into the given map in place, so callers must pass a mutable map.
     * A key present in both maps takes the common value.
     */
    public void getBaseParams(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        //公共参数
        Map<String, Object> collectMap = HttpHelper.getCollectMap();
        if (collectMap.isEmpty()) {
            //首次使用时初始化
            initCommonParams();
        }
        params.putAll(collectMap);
    }

    /**
     * Returns the parameters as one JSON object text whose values are all trimmed strings, plus a
     * sign. The sign is the lowercase MD5 of the values joined in key order, followed by the game
     * key.
     */
    public String getRequestParamString(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        String dataString = "";
        List<Map.Entry<String, Object>> infoIds = new ArrayList<>(params.entrySet());
        // Sorting by key fixes the concatenation order, so the signature does not depend on
        // HashMap iteration order.
        Collections.sort(infoIds, (o1, o2) -> (o1.getKey()).compareTo(o2.getKey()));

        JSONObject object = new JSONObject();
        for (Map.Entry<String, Object> entry : infoIds) {
            String newString = entry.getKey().trim();
            String jsonValue = String.valueOf(entry.getValue()).trim();
            object.put(newString, jsonValue);
            // Example: {b=" 2", a=1} sorts to a, b, giving the object {"a":"1","b":"2"} and
            // dataString "12". A sign already in params is sorted and joined like any other value
            // before the put below replaces it.
            dataString += jsonValue;
        }
        String sign = EncryptUtils.MD5(dataString.trim() + DraroRexUtils.getInstance().getGameKey()).toLowerCase();
        object.put("sign", sign);
        return object.toString();
    }


    /**
     * 发送POST请求
     */
    public void post(String url, Map<String, Object> params, PackNetCallBack callBack) {
        getBaseParams(params);

        // Same signing and token steps as get; only the request type passed on differs.
        String sign = InitTools.getInstance().getSign(params, DraroRexUtils.getInstance().getGameKey());
        params.put("sign", sign);

        String token = "";
        try {
            DraroRexUserModel user = SdkManager.getInstance().getCurrentUser();
            if (user != null) {
                token = user.getToken();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        request(REQUEST_POST, url, params, token, callBack);
    }

}
