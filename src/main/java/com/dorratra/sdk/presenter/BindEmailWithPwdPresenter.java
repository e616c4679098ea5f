/*
 * Binds an e-mail and password to the signed-in account. sendCode asks the server to mail a code
 * and authenticates with the MD5 of the current stored password; bind then posts the e-mail, the
 * code and the new password's hash. On success the current user is renamed to the e-mail with the
 * new plaintext password and saved locally, and a guest ("yk") user also overwrites the
 * "local_guest" record. Then BIND_SUCCESS is reported through SdkManager and the hosting activity
 * closes. Both requests reuse the inherited mBaseMap, so init must run first.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.EncryptUtils;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.BindEmailWithPwdView;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;
import com.alibaba.fastjson.JSON;

public class BindEmailWithPwdPresenter extends BasePresenter<BindEmailWithPwdView> {
    public BindEmailWithPwdPresenter(final BindEmailWithPwdView mView) {
        super(mView);
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
    }

    /**
     * 绑定邮箱(请求后台接口)
     */
    public void bind(final String account, String code, final String password) {
        // A second tap within BUTTON_CLICK_INTERVAL_TIME shows a toast and returns before loading
        // starts or a request is sent.
        if ((System.currentTimeMillis() - LAST_CLICK_TIME) < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
            ToastUtil.show(SdkManager.getInstance().getActivity(), SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
            return;
        }
        LAST_CLICK_TIME = System.currentTimeMillis();
        mView.startLoading();
        refreshBaseMap();
        DraroRexUserModel user = SdkManager.getInstance().getCurrentUser();
        mBaseMap.put("uid", user.getUin());
        mBaseMap.put("username", user.getUsername());
        mBaseMap.put("email", account);
        mBaseMap.put("email_code", code);
        mBaseMap.put("password", EncryptUtils.MD5(password));
        String url = SdkManager.getInstance().getUrl("/sdk/v1/user/bind_email");
        HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
            @Override
            public void success(BaseModel msg) {
                // The user is read again when the callback runs; if none is current by then,
                // nothing is saved, but the bind is still reported.
                DraroRexUserModel user = SdkManager.getInstance().getCurrentUser();
                if (user != null) {
                    user.setUsername(account);
                    user.setPassword(password);
                    SdkManager.getInstance().saveUserMsg2Local(JSON.toJSONString(user));
                    // Guest logins also keep this record under "local_guest", the entry that
                    // BaseLoginPresenter.autoLogin blanks when the account no longer exists.
                    if (user.getLogin_type().equals("yk")) {
                        SpUtils.setSpString(mActivity, "local_guest", JSON.toJSONString(user));
                    }
                }
                mView.endLoading();
                // Reported after loading ends and before the activity is finished; finish is
                // skipped when init gave no activity or it is already finishing.
                SdkManager.getInstance().onResult(JSSdkConstants.BIND_SUCCESS, "bind success");
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.finish();
                }
            }

            @Override
            public void failed(int code, String msg) {
                mView.endLoading();
                ToastUtil.show(mActivity, msg);
                Logger.showLogD("bind failed: " + code + " , " + msg);
            }
        });
    }

    /**
     * 发送邮箱验证码(请求后台接口)
     */
    public void sendCode(String account) {
        mView.startLoading();
        String url = SdkManager.getInstance().getUrl("/sdk/v1/user/get_bind_email_code");
        refreshBaseMap();
        DraroRexUserModel user = SdkManager.getInstance().getCurrentUser();
        mBaseMap.put("username", user.getUsername());
        mBaseMap.put("email", account);
        mBaseMap.put("uid", user.getUin());
        // This request is authenticated with the hash of the password currently stored for the
        // user, not the new one that bind sends.
        mBaseMap.put("password", EncryptUtils.MD5(user.getPassword()));

        HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
            @Override
            public void success(BaseModel msg) {
                Logger.showLogD("发送验证码成功");
                mView.sendCodeSuccess();
                mView.endLoading();
                // drarorex_send_email_code_to is a format string, and the address fills its
                // placeholder.
                String toast = String.format(SdkManager.getInstance().getActivity().getResources().getString(R.string.drarorex_send_email_code_to), account);
                ToastUtil.show(SdkManager.getInstance().getActivity(), toast);
            }

            @Override
            public void failed(int code, String msg) {
                Logger.showLogD("发送验证码失败");
                String remind = msg;
                // An empty server message is replaced by the generic network error text.
                if (TextUtils.isEmpty(remind)) {
                    remind = SdkManager.getInstance().getActivity().getString(R.string.drarorex_network_error);
                }
                ToastUtil.show(SdkManager.getInstance().getActivity(), remind);
                mView.endLoading();
            }
        });
    }

}
