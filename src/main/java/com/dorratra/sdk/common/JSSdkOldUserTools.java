/*
 * Moves a login left in an older SDK's preference store into the current SDK session. The single
 * instance reads the old guest account, token, user id, account, login type, email and password
 * once, when it is created. checkOldPbUserInfo starts the upgrade requests in an order chosen by
 * the old login type. Each request that succeeds saves the returned user data, turns on auto-login
 * and blanks the old keys it used, so a later start does not migrate the same account again. A
 * failed request is only logged, and its keys stay in place for the next attempt.
 */
package com.dorratra.sdk.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class JSSdkOldUserTools {
    /**
     * A snapshot of the old store, taken in the constructor. Clearing the stored keys later never
     * changes the final fields, which is why old_login_type is still sent after its key has been
     * blanked.
     */
    private final String old_play_best_first_guest;
    private final String old_token;
    private final String old_user_id;
    private final String old_account;
    private final String old_login_type;
    /**
     * These two are not final because the token path blanks them, which makes the chained password
     * login return early.
     */
    private String old_email;
    private String old_email_pwd;

    /**
     * Every read goes through SdkManager's activity, so the first getInstance call must come after
     * SdkManager holds one.
     */
    private JSSdkOldUserTools() {
        old_play_best_first_guest = SpUtils.getOldJSSdkSpString(SdkManager.getInstance().getActivity(), "local_first_login_guest_account", "");
        old_token = SpUtils.getOldJSSdkSpString(SdkManager.getInstance().getActivity(), "token", "");
        old_user_id = SpUtils.getOldJSSdkSpString(SdkManager.getInstance().getActivity(), "current_user_id", "");
        old_account = SpUtils.getOldJSSdkSpString(SdkManager.getInstance().getActivity(), "saved_account", "");
        old_login_type = SpUtils.getOldJSSdkSpString(SdkManager.getInstance().getActivity(), "current_login_type", "");
        old_email = SpUtils.getOldJSSdkSpString(SdkManager.getInstance().getActivity(), "saved_email", "");
        old_email_pwd = SpUtils.getOldJSSdkSpString(SdkManager.getInstance().getActivity(), "current_user_password", "");

    }

    /**
     * The nested holder class is initialized on the first get(). The JVM then builds exactly one
     * instance without explicit locking.
     */
    public static class PlayBestOldUserHolder {
        public static final JSSdkOldUserTools instance = new JSSdkOldUserTools();

        public static JSSdkOldUserTools get() {
            return PlayBestOldUserHolder.instance;
        }
    }

    public static JSSdkOldUserTools getInstance() {
        return PlayBestOldUserHolder.get();
    }

    // 用老的账号、密码刷新账号
    private void refreshOldPbAccountWithPwd() {
        // The password login needs both the email and the password. If either is missing it does
        // nothing and sends no request.
        if (TextUtils.isEmpty(old_email) || TextUtils.isEmpty(old_email_pwd)) {
            Logger.showLogD("refreshOldPbAccountWithPwd, old_email or od_pwd is empty");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("acc", old_email);
        // Only the password passes through EncryptUtils.encrypt; the email is sent as stored.
        paramsMap.put("pwd", EncryptUtils.encrypt(old_email_pwd));

        HttpHelper.getInstance().post(SdkManager.getInstance().getUrl("/sdk/v1/user/login"), paramsMap, new PackNetCallBack() {
            @Override
            public void failed(int errorCode, String errorInfo) {
                Logger.showLogD("refreshOldPbUserWithPwd failed," + errorInfo);
            }

            @Override
            public void success(BaseModel baseModel) {
                SdkManager.getInstance().saveUserMsg2Local(baseModel.getData());
                SdkManager.getInstance().setAutoLogin(true);
                // If the email is also the saved token account, the token keys are cleared as
                // well, so the token upgrade is not retried for that account.
                if (old_email.equals(old_account)) {
                    clearAccountWithTokenSP();
                }
                // The password keys are always cleared after success, but the in-memory fields
                // keep their values.
                clearAccountWithPwdSP();
            }
        });
    }

    /**
     * 按照SDK端逻辑登录顺序进行
     */
    public void checkOldPbUserInfo() {
        Logger.showLogD("OldUserInfo: " + toString());
        // For "yk", the password login runs at once and the guest upgrade follows 500 ms later on
        // the main looper. Any other type runs the guest upgrade first and the token upgrade 500
        // ms later. The delay only spaces the requests apart; it does not wait for the first
        // response.
        if (old_login_type.equals("yk")) {
            refreshOldPbAccountWithPwd();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshOldPbGuest();
                }
            }, 500);
        } else {
            refreshOldPbGuest();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshOldPbAccountWithToken();
                }
            }, 500);
        }
        // The stored login type is blanked straight away, whatever the requests return. A new
        // instance on a later start therefore reads an empty type and takes the else branch.
        SpUtils.setOldJSSdkSpString(SdkManager.getInstance().getActivity(), "current_login_type", "");
    }

    // 用老的账号、ID、token刷新账号，成功后再尝试账号密码
    public void refreshOldPbAccountWithToken() {
        // The token upgrade needs the account, the user id and the token all to be non-empty.
        if (TextUtils.isEmpty(old_account) || TextUtils.isEmpty(old_user_id) || TextUtils.isEmpty(old_token)) {
            Logger.showLogD("refreshOldPbAccountWithPwd, old_account or old_user_id or old_token is empty");
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("account", old_account);
        paramsMap.put("user_id", old_user_id);
        paramsMap.put("old_token", old_token);
        paramsMap.put("login_type", old_login_type);
        HttpHelper.getInstance().post(SdkManager.getInstance().getUrl("/sdk/v1/old_token/upgrade"), paramsMap, new PackNetCallBack() {
            @Override
            public void failed(int errorCode, String errorInfo) {
                Logger.showLogD("refreshOldPbUserWithToken failed," + errorInfo);
            }

            @Override
            public void success(BaseModel baseModel) {
                SdkManager.getInstance().saveUserMsg2Local(baseModel.getData());
                SdkManager.getInstance().setAutoLogin(true);
                if (!TextUtils.isEmpty(old_email) && old_account.equals(old_email)) {
                    clearAccountWithPwdSP();
                    old_email = "";
                    old_email_pwd = "";
                }

                clearAccountWithTokenSP();
                // The password login starts only inside this success callback, so it always runs
                // after the token upgrade has finished.
                refreshOldPbAccountWithPwd();
            }
        });
    }

    // 刷新老的游客账号
    public void refreshOldPbGuest() {
        if (TextUtils.isEmpty(old_play_best_first_guest)) {
            Logger.showLogD("refreshOldPbAccountWithPwd, old_play_best_first_guest is empty");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // Only the guest account is sent, to the same upgrade endpoint that the token path uses.
        paramsMap.put("account", old_play_best_first_guest);
        HttpHelper.getInstance().post(SdkManager.getInstance().getUrl("/sdk/v1/old_token/upgrade"), paramsMap, new PackNetCallBack() {
            @Override
            public void failed(int errorCode, String errorInfo) {
                Logger.showLogD("refreshOldPbGuest failed," + errorInfo);
            }

            @Override
            public void success(BaseModel baseModel) {
                SdkManager.getInstance().saveUserMsg2Local(baseModel.getData());
                SdkManager.getInstance().setAutoLogin(true);
                // If the guest account is also the saved token account, the token keys are cleared
                // so that account is not upgraded again.
                if (old_play_best_first_guest.equals(old_account)) {
                    clearAccountWithTokenSP();
                }
                SpUtils.setOldJSSdkSpString(SdkManager.getInstance().getActivity(), "local_first_login_guest_account", "");
                // The server's data is kept under "local_guest" in the new store, after the old
                // guest key has been blanked.
                SpUtils.setSpString(SdkManager.getInstance().getActivity(), "local_guest", baseModel.getData());
            }
        });
    }

    /**
     * Keys are overwritten with "" rather than removed. Reads that default to "" treat both the
     * same, and each method's empty-check skips them.
     */
    private void clearAccountWithPwdSP() {
        SpUtils.setOldJSSdkSpString(SdkManager.getInstance().getActivity(), "saved_email", "");
        SpUtils.setOldJSSdkSpString(SdkManager.getInstance().getActivity(), "current_user_password", "");
    }

    private void clearAccountWithTokenSP() {
        SpUtils.setOldJSSdkSpString(SdkManager.getInstance().getActivity(), "token", "");
        SpUtils.setOldJSSdkSpString(SdkManager.getInstance().getActivity(), "current_user_id", "");
        SpUtils.setOldJSSdkSpString(SdkManager.getInstance().getActivity(), "saved_account", "");
    }

    // token和密码只显示是否存在，不输出原文
    @Override
    public String toString() {
        // Token and password show only as "***" or empty, so the log in checkOldPbUserInfo shows
        // whether they exist without printing their values.
        return "{" +
                "old_play_best_first_guest='" + old_play_best_first_guest + '\'' +
                ", old_token='" + (TextUtils.isEmpty(old_token) ? "" : "***") + '\'' +
                ", old_user_id='" + old_user_id + '\'' +
                ", old_account='" + old_account + '\'' +
                ", old_login_type='" + old_login_type + '\'' +
                ", old_email='" + old_email + '\'' +
                ", old_email_pwd='" + (TextUtils.isEmpty(old_email_pwd) ? "" : "***") + '\'' +
                '}';
    }
}
