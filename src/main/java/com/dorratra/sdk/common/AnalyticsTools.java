/*
 * Turns a role event described by XStatInfo into a POST to the platform, keyed by the signed-in
 * user's uid and token. The call is fire-and-forget: the result is only logged, so the game learns
 * nothing of a failure and nothing is retried.
 */
package com.dorratra.sdk.common;

import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.XStatInfo;
import com.dorratra.sdk.net.HttpHelper;
import com.dorratra.sdk.net.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the game's role events (create_role, role_login, role_up) to the platform.
 */
public class AnalyticsTools {

    private static final AnalyticsTools INSTANCE = new AnalyticsTools();

    private AnalyticsTools() {
    }

    public static AnalyticsTools getInstance() {
        return INSTANCE;
    }

    public void roleAnalytics(XStatInfo statInfo) {
        DraroRexUserModel user = SdkManager.getInstance().getCurrentUser();
        // With no signed-in user or no event there is nothing to key the request on, so the event
        // is dropped without a log.
        if (user == null || statInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getUin());
        params.put("token", orEmpty(user.getToken()));
        // cmd tells the server which role event this is; the text fields pass through orEmpty, so
        // a missing value is sent as "" rather than null.
        params.put("cmd", orEmpty(statInfo.getCmd()));
        params.put("server_id", orEmpty(statInfo.getServerId()));
        params.put("server_name", orEmpty(statInfo.getServerName()));
        params.put("role_id", orEmpty(statInfo.getRoleId()));
        params.put("role_name", orEmpty(statInfo.getRoleName()));
        params.put("role_level", statInfo.getRoleLvl());
        params.put("vip_level", statInfo.getVipLvl());
        params.put("role_balance", orEmpty(statInfo.getRoleBalance()));
        HttpHelper.getInstance().post(SdkManager.getInstance().getUrl(Urls.PLAY_BEST_SDK_LEVEL_UP), params, new PackNetCallBack() {
            @Override
            public void failed(int code, String message) {
                Logger.showLogD("role event " + statInfo.getCmd() + " failed: " + code + " " + message);
            }

            @Override
            public void success(BaseModel data) {
                Logger.showLogD("role event " + statInfo.getCmd() + " sent");
            }
        });
    }

    /**
     * Maps null to "" and returns any other text unchanged.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
