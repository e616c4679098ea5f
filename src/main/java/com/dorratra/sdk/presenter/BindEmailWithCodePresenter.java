/*
 * Binds an e-mail to the current user in two requests. getEmailCode asks the server to send a code
 * to the address, and bindEmail posts that address with the code and the user's id and username.
 * Both read SdkManager's current user, which must be non-null, and both end the view's loading
 * state on either outcome. Only a failed bind shows the server message to the user.
 */
package com.dorratra.sdk.presenter;

import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.BindEmailWithCodeView;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.model.BindModel;
import com.dorratra.sdk.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BindEmailWithCodePresenter extends BasePresenter<BindEmailWithCodeView> {
    public ArrayList<BindModel> mBindList;
    public BindEmailWithCodePresenter(BindEmailWithCodeView mView) {
        super(mView);
    }
    /**
     * 绑定邮箱
     */
    public void bindEmail(String mail, String code) {
        mView.startLoading();
        DraroRexUserModel user = SdkManager.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        // The map is built per call rather than taken from the shared mBaseMap, so two requests in
        // flight don't share fields.
        params.put("user_id", user.getUin());
        params.put("email", mail);
        params.put("code", code);
        params.put("account", user.getUsername());
        String url = SdkManager.getInstance().getUrl("/sdk/v1/email/bind");
        HttpHelper.getInstance().post(url, params, new PackNetCallBack() {
            @Override
            public void success(BaseModel msg) {
                // Success is only logged; the response body is not read and the view is told
                // nothing beyond the end of loading.
                Logger.showLogD("bindEmail: " + msg);
                mView.endLoading();
            }

            @Override
            public void failed(int code, String msg) {
                Logger.showLogD(msg);
                mView.endLoading();
                ToastUtil.show(mActivity, msg);
            }
        });
    }

    /**
     * 获取邮箱验证码
     */
    public void getEmailCode(String account) {
        mView.startLoading();
        DraroRexUserModel user = SdkManager.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user.getUin());
        params.put("email", account);
        params.put("email_type", 1);
        String url = SdkManager.getInstance().getUrl("/sdk/v1/user/get_email_code");
        HttpHelper.getInstance().post(url, params, new PackNetCallBack() {
            @Override
            public void success(BaseModel msg) {
                Logger.showLogD("getEmailCode: " + msg);
                mView.endLoading();
            }

            @Override
            public void failed(int code, String msg) {
                // A failed code request is only logged; no message is shown.
                Logger.showLogD(msg);
                mView.endLoading();
            }
        });
    }


}
