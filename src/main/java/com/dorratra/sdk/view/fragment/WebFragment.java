/*
 * Hosts a WebView that loads a WebUrl with login and base request parameters appended in key
 * order, and lets page scripts call a YAPlatform object named jssdk. initView configures settings
 * and clients, builds the URL with generateSignedUrl and loads it under a timeout. If loading
 * hasn't reached 100 percent in time, the timeout swaps the page for an error text. When a page
 * finishes, the fragment decides whether the back or the close icon shows. backPress closes the
 * screen on the entry URL and steps back through page history elsewhere. File chooser requests go
 * through startActivityForResult and are answered in onActivityResult with the stored callback.
 */
package com.dorratra.sdk.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.YAPlatform;
import com.dorratra.sdk.listener.FloatWindowView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.WebUrl;
import com.dorratra.sdk.net.HttpHelper;
import com.dorratra.sdk.presenter.FloatWindowPresenter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebFragment  extends BaseFragment<FloatWindowView, FloatWindowPresenter> implements FloatWindowView {

    private WebView webView = null;

    private WebUrl webUrl;
    private ViewGroup mWebLayout;
    private TextView titleView;
    private View mCloseView;
    private ImageView mBackView;
    private ProgressBar progressBar;
    private TextView errorView;

    /**
     * Held between onShowFileChooser and onActivityResult; each request is answered once through
     * onReceiveValue, and the field is cleared after the answer.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private static final int FILE_CHOOSER_REQUEST_CODE = 100;

    /**
     * Milliseconds a load may take before the error text replaces the page.
     */
    private static final int LOAD_TIMEOUT = 10000;

    private final Handler timeoutHandler = new Handler();

    private String title; //标题

    public WebFragment() {
    }

    /**
     * Puts webUrl into the arguments as a Serializable, so createPresenter can read it back, also
     * after recreation through the empty constructor.
     */
    public WebFragment(WebUrl webUrl) {
        this.webUrl = webUrl;
        Bundle arguments = new Bundle();
        arguments.putSerializable("webUrl", webUrl);
        setArguments(arguments);
    }

    @Override
    public void createPresenter() {
        // requireArguments throws IllegalStateException when no arguments were set; a null webUrl
        // would fail in initView at webUrl.getTitle().
        webUrl = (WebUrl) requireArguments().getSerializable("webUrl");
        mPresenter = new FloatWindowPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_content;
    }

    @Override
    public void initView(View view) {
        mWebLayout = view.findViewById(R.id.web_layout);

        titleView = view.findViewById(R.id.title);
        titleView.setText(webUrl.getTitle());
        //仅在可调试的构建中启用webview调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mCloseView = view.findViewById(R.id.close);
        if (mCloseView != null) {
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backPress();
                }
            });
        }
        mBackView = view.findViewById(R.id.back);
        if (mBackView != null) {
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backPress();
                }
            });
        }


        progressBar = view.findViewById(R.id.progressBar);
        errorView = view.findViewById(R.id.web_load_tip);

        // The same id as mWebLayout, so both fields refer to the same view.
        webView = view.findViewById(R.id.web_layout);
        WebSettings webSettings = webView.getSettings();
        // 启用 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 启用 DOM 存储
        webSettings.setDomStorageEnabled(true);
        // 允许访问内容
        webSettings.setAllowContentAccess(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 设置混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 允许 file URL 跨源访问
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //证书校验失败时取消加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // 启用 JavaScript 支持
        webSettings.setJavaScriptEnabled(true);
        // 设置 WebChromeClient 处理文件上传
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored before the chooser is launched, so onActivityResult can
                // answer it.
                WebFragment.this.filePathCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    // With no app available to pick files, the pending request is answered with
                    // null straight away.
                    filePathCallback.onReceiveValue(null);
                    return false;
                }

                return true;
            }

        });

        // Exposes a new YAPlatform instance to page scripts under the name jssdk.
        webView.addJavascriptInterface(new YAPlatform(), "jssdk");
        // This client is set after the earlier one, so it receives the page events. It drives the
        // progress bar and the title icons, and it cancels loads on certificate errors.
        webView.setWebViewClient(new WebViewClient() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 新版 API 使用此方法
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    Log.d("WebView", "拦截到跳转请求 (新版 API): " + url);
                    // 返回 true 会阻止加载，false 则使用默认逻辑
                    return false;
                }
                return false;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 旧版 API 使用此方法
                Log.d("WebView", "拦截到跳转请求 (旧版 API): " + url);
                // 返回 false 允许正常加载
                return false;
            }



            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("WebView", "加载完成: " + url);
                // Each finished page hides the progress bar and recomputes which title icon shows.
                progressBar.setVisibility(View.GONE);
                // 更新按钮的显示
                updateButtonVisibility();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("WebView", "开始加载: " + url);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP 错误 (4xx 和 5xx)
                Log.d("WebView", "onReceivedHttpError url: " + request.getUrl());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // 生成带参数的URL
        String signedUrl = generateSignedUrl(webUrl.getUrl());
        // Only the base URL is logged; the loaded URL carries the query with token and uid.
        Logger.showLogD("loadUrl: " + webUrl.getUrl());

        loadUrlWithTimeout(signedUrl);
        progressBar.setVisibility(View.VISIBLE);
    }
    private void loadUrlWithTimeout(String url) {
        webView.loadUrl(url);
        errorView.setVisibility(View.GONE);

        // 设置超时
        timeoutHandler.postDelayed(() -> {
            // Runs LOAD_TIMEOUT after the call and reads the progress of whatever is loading at
            // that moment. Below 100 percent, the WebView is hidden and the message is shown.
            if (webView.getProgress() < 100) {
                showError("请求超时");
            }
        }, LOAD_TIMEOUT);
    }
    private void checkPermissions() {
        int hasReadPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    }, 101);
        }
    }
    private void handleError(final String error) {
        getActivity().runOnUiThread(() -> {
            showError(error);
            webView.stopLoading();
        });
    }
    private void showError(String message) {
        // A later loadUrlWithTimeout hides the text again but leaves the WebView hidden unless the
        // caller makes it visible, as reloadWebView does.
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(message);
        progressBar.setVisibility(View.GONE);
    }
    private void reloadWebView() {
        webView.setVisibility(View.VISIBLE);
        String originalUrl = webView.getOriginalUrl();
        loadUrlWithTimeout(originalUrl);
    }

    /**
     * Compares the current URL, with its query string removed, against the base URL; e.g.
     * page?token=t&uid=7 becomes page and matches a base URL of page. Returns false until the
     * WebView has a URL.
     */
    public boolean isFirstUrl(){
        if(webView.getUrl() != null){
            //第一个url没有携带后边参数
            String url = webView.getUrl();
            int queryIndex = url.indexOf("?");
            String currUrl = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
            Logger.showLogD("curr url: "+currUrl);
            Logger.showLogD("isFirstUrl: "+webUrl.getUrl());
            return currUrl.equals(webUrl.getUrl());
        }
        return false;
    }
    @Override
    public void backPress(){
        // On the entry page the screen closes even if the WebView holds earlier history.
        if (isFirstUrl()) {
            //第一次进入页面直接调用父类返回
            super.backPress();
            return;

        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.backPress();
        }
    }
    private void updateButtonVisibility() {
        // Exactly one of the two icons is visible after each call; back shows only away from the
        // entry URL and only when the history allows a step back.
        if (isFirstUrl()) {
            //第一次进入页面只显示关闭按钮
            mBackView.setVisibility(View.GONE);
            mCloseView.setVisibility(View.VISIBLE);
        } else if (webView.canGoBack()) {
            //可以后退时只显示返回按钮
            mBackView.setVisibility(View.VISIBLE);
            mCloseView.setVisibility(View.GONE);
        } else {
            //不能后退时只显示关闭按钮
            mBackView.setVisibility(View.GONE);
            mCloseView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBalance(String balance) {

    }

    /**
     * 生成带参数的URL
     *
     * @param baseUrl 基础URL
     * @return 拼接了按字典序排序参数的URL
     */
    private String generateSignedUrl(String baseUrl) {
        StringBuilder url = new StringBuilder();

        try {
            //获取Token和uid
            String token = "";
            int uid = 0;
            // Without a current user, token stays empty and uid stays 0, so the URL still carries
            // both keys.
            DraroRexUserModel currentUser = SdkManager.getInstance().getCurrentUser();
            if (currentUser != null) {
                token = currentUser.getToken();
                uid = currentUser.getUin();
            }
            // 获取所有参数
            Map<String, Object> params = new HashMap<>();
            // params starts with token and uid. HttpHelper.getBaseParams receives the same map and
            // its return value is ignored, so only entries it places into params reach the URL.
            params.put("token", token);
            params.put("uid", uid);


            // 添加基础参数
            HttpHelper.getInstance().getBaseParams(params);
            // 构建URL
            url.append(baseUrl);
            url.append("?");

            // 将参数按字典序排序并拼接到URL中
            List<Map.Entry<String, Object>> sortedEntries = new ArrayList<>(params.entrySet());
            // Sorted with String.compareTo, which orders by character code, so uppercase keys come
            // before lowercase ones. With only token and uid, the query reads token=...&uid=0.
            Collections.sort(sortedEntries, (o1, o2) -> o1.getKey().compareTo(o2.getKey()));

            boolean isFirst = true;
            for (Map.Entry<String, Object> entry : sortedEntries) {
                String key = entry.getKey().trim();
                // String.valueOf turns a null value into the text null. Values are trimmed, then
                // URL-encoded as UTF-8, so a space becomes + and & becomes %26; keys are appended
                // unencoded.
                String value = String.valueOf(entry.getValue()).trim();

                if (!isFirst) {
                    url.append("&");
                } else {
                    isFirst = false;
                }

                url.append(key)
                        .append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));
            }

        } catch (Throwable e) {
        }

        // Any Throwable ends the building and whatever was appended so far is returned; it lacks
        // the base URL when the failure comes before the base URL is appended.
        return url.toString();
    }
    // 处理回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes, and results with no pending chooser, are ignored.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            Uri[] results = null;

            // A cancel or missing data yields null; only the single Uri from getData is passed on.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getData() != null) {
                    results = new Uri[]{data.getData()};
                }
            }

            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pending timeout checks are removed before teardown, so none touches the WebView after
        // destroy.
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if(webView!=null){
            webView.destroy();
        }
    }
    //处理授权结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 101 matches the one used in checkPermissions; once read access is granted,
        // the current page is reloaded.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 用户同意授权后重新加载
            webView.reload();
        }
    }
}
