/*
 * Presenter for the e-mail and password login screen. Each action debounces on its own timestamp,
 * then either starts loading and delegates to BaseLoginPresenter's login calls or removes a local
 * history entry.
 */
package com.dorratra.sdk.presenter;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.EmailWithPwdLoginView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;

public class EmailWithPwdLoginPresenter extends BaseLoginPresenter<EmailWithPwdLoginView> {
    /**
     * Separate timestamps let a history delete, a new login and a history auto login each fire
     * once per interval without blocking one another; only login shares the inherited
     * LAST_CLICK_TIME with loginWithType.
     */
    private long LAST_AUTO_LOGIN_CLICK_TIME = 0L;
    private long LAST_USE_NEW_PWD_LOGIN_CLICK_TIME = 0L;

    public EmailWithPwdLoginPresenter(final EmailWithPwdLoginView mView) {
        super(mView);
    }



    /**
     * 点击删除历史记录
     */
    public void deleteLocalAccountHistory(int uid) {
        if ((System.currentTimeMillis() - LAST_USE_NEW_PWD_LOGIN_CLICK_TIME) < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
            ToastUtil.show(SdkManager.getInstance().getActivity(), SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
            return;
        }
        LAST_USE_NEW_PWD_LOGIN_CLICK_TIME = System.currentTimeMillis();
        // The entry is removed by uid through SdkManager; no request is sent and no view refresh
        // is started here.
        SdkManager.getInstance().deleteLocalAccountHistory(uid);
    }
    /**
     * 账号登录(请求后台接口)
     */
    public void login(final String username, String password) {
        // A tap within BUTTON_CLICK_INTERVAL_TIME milliseconds of the last accepted one shows a
        // toast and returns before loading starts.
        if ((System.currentTimeMillis() - LAST_CLICK_TIME) < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
            ToastUtil.show(SdkManager.getInstance().getActivity(), SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
            return;
        }
        LAST_CLICK_TIME = System.currentTimeMillis();
        mView.startLoading();
        accountWithPwdLogin(username, password, "1");
    }


    public void useUsermodelAutoLogin(DraroRexUserModel model) {
              if ((System.currentTimeMillis() - LAST_AUTO_LOGIN_CLICK_TIME) < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
                    ToastUtil.show(SdkManager.getInstance().getActivity(), SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
                     return;
            }
          LAST_AUTO_LOGIN_CLICK_TIME = System.currentTimeMillis();
          mView.startLoading();
         // A null model makes autoLogin fall back to SdkManager's last user.
         autoLogin(model,"6");
    }


}
