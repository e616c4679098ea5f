/*
 * Shared login logic for the SDK's login screens. Credentials are posted to the login endpoint
 * with the password sent as an MD5 digest. On success the returned user gets the local username,
 * the plaintext password and login type "ap", and its JSON goes to checkLoginResult, which saves
 * it and reports LOGIN_SUCCESS through SdkManager. Failures end loading, show a toast and, for a
 * missing account, prune local history. loginWithType debounces taps on the inherited
 * LAST_CLICK_TIME and then routes to a view page.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.EncryptUtils;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.LoadingDialogUtils;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.BaseLoginView;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;
import com.dorratra.sdk.view.fragment.HistoryFragment;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLoginPresenter<T extends BaseLoginView> extends BasePresenter<T> {
    /**
     * This field is separate from the inherited mActivity of the same name; init sets both, and
     * the methods and callbacks here read this one.
     */
    private Activity mActivity;

    /**
     * Falls back to SdkManager's activity when init has not supplied one, so callbacks can still
     * build localized messages.
     */
    private String getString(int resId) {
        if (mActivity == null) {
            mActivity = SdkManager.getInstance().getActivity();
        }
        return mActivity.getResources().getString(resId);
    }

    /**
     * Only TOKEN_INVALID while HistoryFragment is on top sends the view to "main"; any other code
     * or screen leaves navigation as it is.
     */
    private void jumpToFragment(int code){
       Fragment fragment= SdkManager.getInstance().getRouterManager().getCurrentFragment();
        if(code==JSSdkConstants.TOKEN_INVALID){
            if(fragment instanceof HistoryFragment){
                Logger.showLogD("token is invalid, currentfragment is HistoryFragment,jump to MainFragment");
                mView.toNextPage("main");
            }
        }
    }

    public BaseLoginPresenter(T mView) {
        super(mView);
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        mActivity = activity;
    }

    /**
     * Called after a local history entry is removed; it is empty here, and a subclass can override
     * it to redraw its history list.
     */
    public void refreshHistoryFragmenView() {

    }

    /**
     * 第一次登录(请求后台接口)
     *
     * @param name  用户名
     * @param psd   用户密码
     */
    public void accountWithPwdLogin(final String name, final String psd, String accountType) {
        // Clears the shared map so fields from an earlier request don't carry over; mBaseMap
        // exists only after init, so init must run first.
        refreshBaseMap();
        mBaseMap.put("username", name);
        mBaseMap.put("password", EncryptUtils.MD5(psd));
        String url = SdkManager.getInstance().getUrl("/sdk/v1/user/login");
        HttpHelper.getInstance().
                post(url, mBaseMap, new PackNetCallBack() {
                    @Override
                    public void success(BaseModel msg) {
                        DraroRexUserModel model = JSON.parseObject(msg.getData(), DraroRexUserModel.class);
                        // State 0 means the login was accepted; the plaintext password and
                        // username are put back so the saved record carries the credentials.
                        if (model.getState() == 0) {
                            model.setPassword(psd);
                            model.setUsername(name);
                            model.setLogin_type("ap");
                            checkLoginResult(JSON.toJSONString(model));
                        } else {
                            // A rejected login turns auto login off and shows the server's message
                            // instead of finishing the login.
                            SdkManager.getInstance().setAutoLogin(false);
                            mView.endLoading();
                            ToastUtil.show(mActivity, model.getMessage());
                        }
                    }

                    @Override
                    public void failed(int code, final String msg) {
                        mView.endLoading();
                        String errorMsg = msg;
                        // The server text is shown unless the code is a timeout, which gets the
                        // localized timeout text; ACCOUNT_NOT_EXISTS also drops that username from
                        // local history before the toast.
                        switch (code) {
                            case JSSdkConstants.OKHTTP_NET_TIME_OUT:
                                errorMsg = getString(R.string.drarorex_login_time_out);
                                break;
                            case JSSdkConstants.ACCOUNT_NOT_EXISTS:
                                SdkManager.getInstance().useUserNameDeleteLocalAccountHistory(name);
                                refreshHistoryFragmenView();
                                break;
                        }
                        ToastUtil.show(mActivity, errorMsg);
                    }
                });

    }

    /**
     * 再次登录(请求后台接口)
     */
    public void autoLogin(DraroRexUserModel userModel, String loginFrom) {
        JSONObject jsonObject = new JSONObject();
        // A null model falls back to SdkManager's last user, which must then be present.
        if (userModel == null)
            userModel = SdkManager.getInstance().getLastUser();
        Map<String, Object> params = new HashMap<>();
        params.put("username", userModel.getUsername());
        params.put("password", EncryptUtils.MD5(userModel.getPassword()));
        String url = SdkManager.getInstance().getUrl("/sdk/v1/user/login");
        DraroRexUserModel finalUserModel = userModel;
        HttpHelper.getInstance().post(url, params, new PackNetCallBack() {
            @Override
            public void success(BaseModel msg) {
                // The server's user is completed with the stored username and plaintext password,
                // tagged "ap" and reported like a fresh login.
                DraroRexUserModel model = JSON.parseObject(msg.getData(), DraroRexUserModel.class);
                model.setPassword(finalUserModel.getPassword());
                model.setUsername(finalUserModel.getUsername());
                model.setLogin_type("ap");
                checkLoginResult(JSON.toJSONString(model));
            }

            @Override
            public void failed(int code, final String msg) {
                // Every failure logs, shows a toast (a timeout gets the localized text), ends
                // loading and switches auto login off before the code-specific handling below.
                Logger.showLogD("base loginAuto failed," + msg);
                String errorMsg = msg;
                if (code == JSSdkConstants.OKHTTP_NET_TIME_OUT) {
                    errorMsg = getString(R.string.drarorex_login_time_out);
                }
                ToastUtil.show(mActivity, errorMsg);
                mView.endLoading();
                SdkManager.getInstance().setAutoLogin(false);
                // For a missing account the history entry is removed by uin, and the saved
                // "local_guest" record is blanked when it holds the same uin, so it no longer
                // points at that account.
                if (code == JSSdkConstants.ACCOUNT_NOT_EXISTS) {
                    SdkManager.getInstance().deleteLocalAccountHistory(finalUserModel.getUin());
                    String userModelStr = SpUtils.getSpString(mActivity, "local_guest", "");
                    if (!TextUtils.isEmpty(userModelStr)) {
                        DraroRexUserModel saveUserModel = JSON.parseObject(userModelStr, DraroRexUserModel.class);
                        if (saveUserModel != null && !TextUtils.isEmpty(saveUserModel.getUsername())) {
                            if (finalUserModel.getUin() == saveUserModel.getUin()) {
                                SpUtils.setSpString(mActivity, "local_guest", "");
                            }
                        }
                    }

                    refreshHistoryFragmenView();
                }
                jumpToFragment(code);
            }
        });

    }

    @Override
    public void checkLoginResult(String result) {
        // Persists the user first, then shows the loading message, then reports LOGIN_SUCCESS with
        // the same JSON.
        SdkManager.getInstance().saveUserMsg2Local(result);
        LoadingDialogUtils.getInstance().showLoadingMessage();
        SdkManager.getInstance().onResult(JSSdkConstants.LOGIN_SUCCESS, result);

    }

    public void loginWithType(final String loginType) {
        // A tap within BUTTON_CLICK_INTERVAL_TIME milliseconds of the last accepted tap shows a
        // toast and is dropped; the timestamp moves only on accepted taps. A subclass's login also
        // checks this timestamp, so a login right after a routed tap is refused.
        if ((System.currentTimeMillis() - LAST_CLICK_TIME) < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
            ToastUtil.show(SdkManager.getInstance().getActivity(), getString(R.string.drarorex_click_more_times));
            return;
        }
        LAST_CLICK_TIME = System.currentTimeMillis();
        // "ap", "tw", "code" and "more" each select a route; any other value is ignored.
        switch (loginType) {
            case "ap":
                loginByAccount();
                break;
            case "tw":
                loginByTwitter();
                break;
            case "code":
                loginByPreambleCode();
                break;
            case "more":
                loginMore();
                break;
            default:
                break;
        }
    }

    /**
     * Twitter登录(未实现)
     */
    public void loginByTwitter() {

    }

    /**
     * 序言码登录
     */
    public void loginByPreambleCode() {
        // Routes to the view's "code" page without sending a request.
        mView.toNextPage("code");

    }

    /**
     * 其他登录方式(未实现)
     */
    public void loginMore() {

    }

    /**
     * 账号email登录
     */
    public void loginByAccount() {
        mView.toNextPage("ap");
    }


}
