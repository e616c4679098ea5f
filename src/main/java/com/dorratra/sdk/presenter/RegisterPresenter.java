/*
 * Registers accounts. register and registerWithEmail post a username and the MD5 hash of the
 * password to the formal-register endpoint, and the email variant also sends the emailed code,
 * which sendCode requests. Both register calls are debounced on LAST_CLICK_TIME. On success, each
 * builds a user model from the response, sets the plain password, the username and login type
 * "ap", and hands the model to FastLoginTools.autoLogin.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.FastLoginTools;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.MD5;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.listener.RegisterView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;
import com.alibaba.fastjson.JSON;

/**
 * 账号注册
 */
public class RegisterPresenter extends BaseLoginPresenter<RegisterView> {
    private Activity mActivity;
    public RegisterPresenter(RegisterView registerView) {
        super(registerView);
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        mActivity = activity;
    }

    /**
     * 账号注册
     *
     * @param username 账号
     * @param password 密码
     */
    public void register(String username, String password) {
        // A tap within BUTTON_CLICK_INTERVAL_TIME of the last accepted one is refused with a
        // toast; a LAST_CLICK_TIME of 0 lets the first tap through.
        if (LAST_CLICK_TIME > 0) {
            long now = System.currentTimeMillis();
            long diff = now - LAST_CLICK_TIME;
            if (diff < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
                ToastUtil.show(SdkManager.getInstance().getActivity(), SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
                return;
            }
        }
        // The time is recorded before posting, so repeated taps during the request are refused
        // too.
        LAST_CLICK_TIME = System.currentTimeMillis();
        mView.startLoading();
        this.refreshBaseMap();
        mBaseMap.put("username", username);
        // Only the MD5 hash is sent; the plain password stays in scope for the user model built on
        // success.
        mBaseMap.put("password", MD5.getMD5Str(password));
        String url = SdkManager.getInstance().getUrl("/sdk/v1/user/formal_register"); // 账号正式注册
        HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
            @Override
            public void success(BaseModel model) {
                // Loading is not ended here on success; the model parsed from the response data
                // goes straight to autoLogin.
                DraroRexUserModel user = JSON.parseObject(model.getData(), DraroRexUserModel.class);
                // The stored password is the plain one the user typed, not the hash that was sent.
                user.setPassword(password);
                user.setUsername(username);
                user.setLogin_type("ap"); // 账号注册
                FastLoginTools.getInstance().autoLogin(user);
            }

            @Override
            public void failed(int error, String msg) {
                // The server message is shown as it is, and then loading ends.
                ToastUtil.show(mActivity, msg);
                mView.endLoading();
            }
        });
    }

    /**
     * 邮箱注册
     *
     * @param username 账号
     * @param pwd      密码
     * @param code     验证码
     */
    public void registerWithEmail(String username, String pwd, String code) {
        // LAST_CLICK_TIME is the same field register uses, so a tap on either register method
        // blocks both for the interval.
        if (LAST_CLICK_TIME > 0) {
            long now = System.currentTimeMillis();
            long diff = now - LAST_CLICK_TIME;
            if (diff < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
                ToastUtil.show(SdkManager.getInstance().getActivity(), SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
                return;
            }
        }
        LAST_CLICK_TIME = System.currentTimeMillis();
        mView.startLoading();
        this.refreshBaseMap();
        mBaseMap.put("username", username);
        mBaseMap.put("password", MD5.getMD5Str(pwd));
        mBaseMap.put("email_code", code); // 邮箱验证码
        // Same endpoint as register; email_code is the only extra key in the request.
        String url = SdkManager.getInstance().getUrl("/sdk/v1/user/formal_register"); // 账号正式注册
        HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
            @Override
            public void success(BaseModel model) {
                DraroRexUserModel user = JSON.parseObject(model.getData(), DraroRexUserModel.class);
                user.setPassword(pwd);
                user.setUsername(username);
                user.setLogin_type("ap"); // 账号注册
                FastLoginTools.getInstance().autoLogin(user);
            }

            @Override
            public void failed(int error, String msg) {
                ToastUtil.show(mActivity, msg);
                mView.endLoading();
            }
        });
    }

    /**
     * 发送邮箱验证码
     *
     * @param username 用户输入的用户名
     */
    public void sendCode(String username) {
        // Unlike the register methods, sending a code is not debounced.
        mView.startLoading();
        String url = SdkManager.getInstance().getUrl("/sdk/v1/user/get_reg_email_code"); // 账号注册发送邮箱验证码
        this.refreshBaseMap();
        mBaseMap.put("username", username);
        HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
            @Override
            public void success(BaseModel model) {
                Logger.showLogD("发送验证码成功");
                // The view is told first, then loading ends, and a toast built from the
                // send-email-code format with the username inserted is shown.
                mView.sendCodeSuccess();
                mView.endLoading();
                String format = String.format(SdkManager.getInstance().getActivity().getResources().getString(R.string.drarorex_send_email_code_to), username);
                ToastUtil.show(SdkManager.getInstance().getActivity(), format);
            }
            @Override
            public void failed(int error, String msg) {
                Logger.showLogD("发送验证码失败");
                // An empty failure message falls back to the network-error string before it is
                // shown.
                if (TextUtils.isEmpty(msg)) {
                    msg = SdkManager.getInstance().getActivity().getString(R.string.drarorex_network_error);
                }
                ToastUtil.show(SdkManager.getInstance().getActivity(), msg);
                mView.endLoading();
            }
        });
    }
}
