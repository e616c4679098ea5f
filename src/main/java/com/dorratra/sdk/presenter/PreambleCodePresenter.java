/*
 * Logs a user in with a preamble code and its password. login refuses taps that come too soon
 * after the last accepted one, posts code and code_pwd to the code-login endpoint, and passes the
 * response data to checkLoginResult. On failure it ends the loading state and shows the server
 * message as it is.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.listener.PreambleCodeView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;

/**
 * 口令登录
 */
public class PreambleCodePresenter extends BaseLoginPresenter<PreambleCodeView> {
    private Activity mActivity;
    public PreambleCodePresenter(PreambleCodeView preambleCodeView) {
        super(preambleCodeView);
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        mActivity = activity;
    }

    public void login(String username, String password) {
        // Debounce: a tap within BUTTON_CLICK_INTERVAL_TIME of the last accepted one is refused
        // with a toast. For example, two taps 100 ms apart are refused when the interval is
        // longer. A LAST_CLICK_TIME of 0 means there was no earlier tap.
        if (LAST_CLICK_TIME > 0) {
            long now = System.currentTimeMillis();
            long diff = now - LAST_CLICK_TIME;
            if (diff < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
                ToastUtil.show(SdkManager.getInstance().getActivity(), SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
                return;
            }
        }
        // The time is stored before the request is sent, so taps made while it is running count
        // against the interval.
        LAST_CLICK_TIME = System.currentTimeMillis();
        mView.startLoading();
        this.refreshBaseMap();
        mBaseMap.put("code", username);
        mBaseMap.put("code_pwd", password);
        String url = SdkManager.getInstance().getUrl("/sdk/v1/code/login"); // 口令登录
        HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
            @Override
            public void success(BaseModel model) {
                checkLoginResult(model.getData());
            }

            @Override
            public void failed(int error, String msg) {
                mView.endLoading();
                ToastUtil.show(mActivity, msg);
            }
        });
    }
}
