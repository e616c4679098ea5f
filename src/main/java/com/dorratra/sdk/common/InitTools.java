/*
 * Starts the SDK. init requests the app init data, copies its web, news and service URLs into
 * EnvConstants and reports INIT_SUCCESS to SdkManager. An optional countdown reports success
 * anyway if the reply is slow, and the isInitCallBack flag makes the timer and the reply share one
 * success report. getSign builds an MD5 signature over sorted request parameters, and
 * initPayConfig fetches payment settings and only logs the outcome.
 */
package com.dorratra.sdk.common;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexConfigModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;
import com.drarorex.core.util.env.common.EnvConstants;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitTools {
    private CountDownTimer initCountDownTimer;
    /**
     * Set when INIT_SUCCESS is sent and cleared only when the request fails. After one success,
     * later init calls report no further success.
     */
    private boolean isInitCallBack = false;

    private InitTools() {
    }

    public static InitTools getInstance() {
        return InitToolsHolder.getInstance();
    }

    public static class InitToolsHolder {
        public static final InitTools instance = new InitTools();

        public static InitTools getInstance() {
            return instance;
        }
    }

    /**
     * Both the countdown and the successful reply call this, and the flag lets only the first of
     * them report.
     */
    private void initCallBack(){
        if (isInitCallBack){
            return;
        }
        isInitCallBack = true;
        SdkManager.getInstance().onResult(JSSdkConstants.INIT_SUCCESS,"drarorex init success");
    }

    private void refreshInitConfig(String sdkConfigStr) {
        DraroRexConfigModel draroRexConfigModel = JSON.parseObject(sdkConfigStr, DraroRexConfigModel.class);
        if (draroRexConfigModel != null)
            SdkManager.getInstance().setLoginCachesModel(draroRexConfigModel);
    }

    /**
     * Sorts the keys, joins the non-empty values as key=value pairs with & between them, appends
     * key and hashes the result. Example: {b=2, a=1, sign=x} with key K signs the text a=1&b=2K.
     */
    public String getSign(Map<String,Object> params,String key){
        // Removes sign from the caller's own map, so an earlier signature is never part of the
        // signed text.
        params.remove("sign");
        Object[] keys = params.keySet().toArray();
        List<String> listKey = new ArrayList<String>();
        for (Object k : keys) {
            listKey.add((String) k);
        }
        Collections.sort(listKey);

        StringBuilder sb = new StringBuilder();
        int count = listKey.size();
        for (int i = 0; i < count; i++) {
            String k = listKey.get(i);
            // A null value becomes the text null, which is not empty, so it is signed.
            String v = String.valueOf(params.get(k));

            if(!TextUtils.isEmpty(v)) {
                sb.append(k).append("=");
                // The & is left off only after the last key. If that last value is empty and
                // skipped, the text keeps a trailing &: {a=1, b=} gives a=1&.
                if (i != count - 1) {
                    sb.append(v).append("&");
                } else {
                    sb.append(v);
                }
            }
        }
        Logger.showLogD("jssdk sdk sign src: " + sb.toString());
        String sign = MD5.getMD5Str(sb.toString() + key);
        return sign;
    }

    public void init(final int initTime) {
        Logger.showLogD("initTime: " + initTime);
        // With initTime zero or less no timer runs, and success waits for the reply alone.
        if (initTime > 0){
            SdkManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Created on the UI thread because CountDownTimer needs a Looper. An initTime
                    // of 5 gives a 5000 ms timer that reports success at the end unless the reply
                    // already has.
                    initCountDownTimer = new CountDownTimer(1000L * initTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // 倒计时结束时的操作
                            Logger.showLogD("initCountDownTimer onFinish");
                            initCallBack();
                        }
                    };
                    initCountDownTimer.start();
                }
            });
        }
        Map<String, Object> map = new HashMap<>();
        String baseUrl = SdkManager.getInstance().getUrl("/sdk/v1/app_init");
        HttpHelper.getInstance().post(baseUrl, map, new PackNetCallBack() {
            @Override
            public void failed(int code, String result) {
                // Clears the flag and stops the timer, so a later init can report success again.
                isInitCallBack = false;
                if (initCountDownTimer != null) {
                    initCountDownTimer.cancel();
                }
                Logger.showLogD("drarorex sdk init, request config , failed: " + result);
                SdkManager.getInstance().onResult(JSSdkConstants.INIT_FAILED, "drarorex init failed");
            }

            @Override
            public void success(BaseModel resultObj) {
                Logger.showLogD("jssdk sdk init, request config , success: " + resultObj.getData());
                // Empty data skips parsing, and bad JSON is only printed. In both cases
                // initCallBack still runs. A field missing from valid JSON sets its URL to null.
                if (StringUtils.isNotEmpty(resultObj.getData())) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(resultObj.getData());
                        if (jsonObject != null) {
                            EnvConstants.webUrl = jsonObject.getString("web");
                            EnvConstants.newsurl = jsonObject.getString("news");
                            EnvConstants.kfUrl = jsonObject.getString("kf");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                initCallBack();
            }
        });
    }

    /**
     * The outcome is only logged, and nothing is stored.
     */
    public void initPayConfig() {
        Map<String, Object> map = new HashMap<>();
        String baseUrl = SdkManager.getInstance().getUrl("/sdk/v1/pay/get_pay_config");
        HttpHelper.getInstance().post(baseUrl, map, new PackNetCallBack() {
            @Override
            public void failed(int code, String result) {
                Logger.showLogD("init pay failed," + result);
            }

            @Override
            public void success(BaseModel resultObj) {
                Logger.showLogD("init pay \uff1a" + resultObj);
            }
        });
    }
}
