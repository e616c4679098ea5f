/*
 * Retries a failed request once against a backup domain. intercept sends the request and returns
 * any 2xx response with its body buffered. On the first try, a non-2xx status or an IOException
 * rewrites the URL by swapping the primary domain for the backup and sends again. A second
 * failure, or any failure when no backup is set, ends in an IOException, so bad statuses also
 * reach callers as failures rather than responses.
 */
package com.dorratra.sdk.net;

import android.text.TextUtils;

import com.dorratra.sdk.common.Logger;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * 请求重走备份网址
 */
public class RetryInterceptor implements Interceptor {
    private String playBestUrl;
    private String playBestBackUrl;

    public RetryInterceptor(String playBestUrl, String playBestBackUrl) {
        this.playBestUrl = playBestUrl;
        this.playBestBackUrl = playBestBackUrl;
    }

    private String headerToJSON(Headers heads) {
        String res;
        try {
            JSONObject objs = new JSONObject();
            for (int i = 0; i < heads.size(); i++) {
                objs.put(heads.name(i), heads.value(i));
            }
            res = objs.toJSONString();
        } catch (Exception e) {
            res = heads.toString();
        }
        return res;
    }

    private void requestLog(Request request) throws IOException {
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        int retryCount = 0;
        //最大请求次数
        final int MAX_RETRY_COUNT = 2;

        while (retryCount < MAX_RETRY_COUNT) {
            try {
                Response response = chain.proceed(request);

                requestLog(request);
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    // string() consumes the original body, so it is wrapped again in a new body
                    // built from the same text and content type for the caller to read.
                    String str = responseBody.string();

                    return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), str)).build();
                } else {
                    response.close();
                    // Trace: a 500 on the primary with retryCount 0 and a backup set rewrites the
                    // URL and moves on to 1; a second 500 at 1 meets the first condition and
                    // throws.
                    if (retryCount >= MAX_RETRY_COUNT - 1 || TextUtils.isEmpty(playBestBackUrl)) {
                        Logger.showLogD("Http request failed, code : " + response.code());
                        throw new IOException("Http request failed, code : " + response.code());

                    } else {
                        // A plain text replace swaps every occurrence of the primary domain in the
                        // URL. It needs a non-null primary, which holds because HttpHelper stops
                        // before enqueueing when the primary is empty.
                        String url = String.valueOf(request.url()).replace(playBestUrl, playBestBackUrl);
                        request = request.newBuilder().url(url).build();
                        retryCount++;

                        //第一次请求失败，改用备份网址
                        Logger.showLogD("Http request failed, code : " + response.code());
                    }
                }
            } catch (IOException e) {
                // Same limits as for bad statuses: past the first attempt, or with no backup
                // domain, the original exception is rethrown.
                if (retryCount >= MAX_RETRY_COUNT - 1 || TextUtils.isEmpty(playBestBackUrl)) {
                    //已无可重试的地址
                    Logger.showLogD("Http second request is fail , " + e.getMessage());
                    throw e;
                } else {
                    requestLog(request);
                    String url = String.valueOf(request.url()).replace(playBestUrl, playBestBackUrl);
                    Logger.showLogD("Http first request is fail, " + e.getMessage());
                    Logger.showLogD("Http retry again.");
                    request = request.newBuilder().url(url).build();
                    retryCount++;
                }
            }
        }
        // Not reached: each pass returns, throws, or moves retryCount from 0 to 1, and at 1 every
        // failure throws.
        return null;
    }
}
