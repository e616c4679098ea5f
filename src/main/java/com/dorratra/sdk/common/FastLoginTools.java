/*
 * Runs a silent account login from saved credentials and shows one shared loading dialog while it
 * runs. autoLogin shows the dialog and posts the username and hashed password. On a reply with
 * state 0 it passes the completed user JSON to onResult, which stores it, switches the dialog to
 * its message and reports LOGIN_SUCCESS through SdkManager. Any failure turns auto login off and
 * shows a toast, and only a failed request also opens a login page. The activity and the dialog
 * are fixed once, when the single instance is built.
 */
package com.dorratra.sdk.common;

import android.app.Activity;

import com.dorratra.sdk.R;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;
import com.dorratra.sdk.view.widget.LoadingDailog;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class FastLoginTools {
    /**
     * Taken from SdkManager only once, in createDialog. Every toast and the dialog use this
     * activity, and later activity changes are not picked up.
     */
    protected Activity mActivity;

    protected LoadingDailog loadingDailog;

    public FastLoginTools(){
        createDialog();
    }

    private void createDialog() {
        if (null == loadingDailog) {
            mActivity = SdkManager.getInstance().getActivity();
            loadingDailog = new LoadingDailog(mActivity);
            loadingDailog.setCancelable(false);
            loadingDailog.setTransparent(true);
            loadingDailog.setCancelOutside(false);
        }
    }
    public static FastLoginTools getInstance() {
        return InitToolsHolder.getInstance();
    }

    /**
     * This holder class loads on the first getInstance call. The single instance, and the activity
     * lookup in its constructor, are created at that moment rather than when FastLoginTools loads.
     */
    public static class InitToolsHolder {
        public static final FastLoginTools instance = new FastLoginTools();

        public static FastLoginTools getInstance() {
            return instance;
        }
    }

    private void onResult(String userModelStr){
        SdkManager.getInstance().saveUserMsg2Local(userModelStr);
        showLoadingMessage();
        SdkManager.getInstance().onResult(JSSdkConstants.LOGIN_SUCCESS, userModelStr);
    }

    public void autoLogin(DraroRexUserModel userModel){
        startLoading();
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("username",userModel.getUsername());
        // The server receives the MD5 of the stored password, not the plain text. userModel must
        // be non-null.
        map.put("password", EncryptUtils.MD5(userModel.getPassword()));
        String baseUrl = SdkManager.getInstance().getUrl("/sdk/v1/user/login");
        HttpHelper.getInstance().post(baseUrl, map, new PackNetCallBack() {
            @Override
            public void failed(int code, String result) {
                Logger.showLogD("fast loginAuto failed," + result);
                SdkManager.getInstance().setAutoLogin(false);
                endLoading();
                String msg = result;
                // A timeout code replaces the server text with the localized timeout string. Any
                // other code shows the raw result.
                if (code == JSSdkConstants.OKHTTP_NET_TIME_OUT){
                    msg = mActivity.getString(R.string.drarorex_login_time_out);
                }
                ToastUtil.show(mActivity,msg);
                // After a failure, TOKEN_INVALID opens the history page. Otherwise the
                // switch-account page opens if any local user exists, and the default login page
                // opens if none does.
                if (code == JSSdkConstants.TOKEN_INVALID){
                    SdkManager.getInstance().goToSingleActivity(JSSdkConstants.PAGE_TYPE_HISTORY_TO_MAIN);
                }else if (SdkManager.getInstance().isHaveLocalUserInfo()){
                    SdkManager.getInstance().goToSingleActivity(JSSdkConstants.PAGE_TYPE_SWITCH_ACCOUNT);
                }else {
                    SdkManager.getInstance().goToSingleActivity(JSSdkConstants.PAGE_TYPE_DEFAULT_LOGIN);
                }
            }

            @Override
            public void success(BaseModel baseModel) {
                endLoading();
                DraroRexUserModel userModelTemp = JSON.parseObject(baseModel.getData(),DraroRexUserModel.class);
                int state = userModelTemp.getState();
                // State 0 is the only accepted login. Any other state opens no page and only shows
                // the server message.
                if (state == 0) {
                    // The caller's username, unhashed password and uin replace those in the reply.
                    // The saved user can then be auto-logged in again, with the password hashed
                    // afresh.
                    userModelTemp.setPassword(userModel.getPassword());
                    userModelTemp.setUsername(userModel.getUsername());
                    userModelTemp.setUin(userModel.getUin());
                    userModelTemp.setLogin_type(JSSdkConstants.THIRDLOGIN_ACCOUNT);

                    onResult(JSON.toJSONString(userModelTemp));
                }else{
                    SdkManager.getInstance().setAutoLogin(false);
                    ToastUtil.show(mActivity,userModelTemp.getMessage());
                }
            }
        });
    }

    public void endLoading() {
        if (mActivity != null) {
            // The dismiss is posted to the UI thread, so this method can be called from the
            // network callback.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            });
        }

    }

    public void showLoadingMessage(){
        if (loadingDailog != null && loadingDailog.isShowing()) {
            if (mActivity != null && !mActivity.isFinishing()) {
                loadingDailog.showLoadingMessage();
            }
        }
    }

    public void startLoading() {

        // Does nothing if the dialog is already showing or the activity is finishing, so repeated
        // calls still show only one dialog.
        if (loadingDailog != null && !loadingDailog.isShowing()) {
            if (mActivity != null && !mActivity.isFinishing())
                loadingDailog.show();
        }
    }

}
