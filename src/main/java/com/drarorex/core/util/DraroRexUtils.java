/*
 * Keeps one shared holder of SDK state: game id, game key, channel id, and the Activity and
 * Application passed in at startup. initWithApplication runs once and needs no privacy consent; it
 * stores the game params, loads SDK params and sets up the environment. initWithActivity runs
 * after consent and sets up the environment for that Activity. The Activity and Application
 * getters throw until their init method has run.
 */
package com.drarorex.core.util;

import android.app.Activity;
import android.app.Application;

import com.drarorex.core.util.env.utils.EnvUtils;
import com.drarorex.core.util.env.utils.callback.EnvCallback;
import com.drarorex.core.util.log.BGLogger;
import com.drarorex.core.util.pack.PackUtils;

public class DraroRexUtils {
    private static final String TAG = DraroRexUtils.class.getSimpleName();
    private int gameId;
    private String channelId;
    private String gameKey;
    private Activity activity;
    private Application application;

    private DraroRexUtils() {

    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so one instance
     * is built without locking.
     */
    public static class SingletonHolder {
        private static final DraroRexUtils instance = new DraroRexUtils();

        private SingletonHolder() {
        }
    }

    public static DraroRexUtils getInstance() {
        return SingletonHolder.instance;
    }

    public Activity getActivity() {
        // Throws rather than returning null, so calls made before initWithActivity fail at once.
        if (null == activity) {
            throw new RuntimeException("温馨提示，请先在Activity中初始化SDK代码");
        }
        return activity;
    }

    public Application getApplication() {
        if (null == application) {
            throw new RuntimeException("温馨提示，请先在Application中初始化SDK代码");
        }
        return application;
    }

    public final int getGameId() {
        return gameId;
    }

    public final String getGameKey() {
        return this.gameKey;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final void initGameParam(int gameId, String key) {
        this.gameId = gameId;
        this.gameKey = key;
    }

    /**
     * channelId stays null until this setter runs; neither init method sets it.
     */
    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void initWithActivity(Activity activity, EnvCallback envCallback) {
        // Only the first Activity is stored, but environment init below still uses the Activity
        // passed in this call.
        if (null == this.activity) {
            this.activity = activity;
            BGLogger.d(TAG, "初始化GSUtils，此次初始化在同意隐私协议之后【initWithActivity】");
        }

        EnvUtils.getInstance().initEnvByPrivate(activity, envCallback);

    }

    public void initWithApplication(Application application, int gameId, String gameKey) {
        // Later calls return here, so any game id and key they pass are ignored.
        if (null != this.application) {
            return;
        }
        this.application = application;
        BGLogger.d(TAG, "初始化GSUtils，此次初始化无需同意隐私协议【initWithApplication】");
        initGameParam(gameId, gameKey);
        PackUtils.getInstance().getSDKParams(application);
        EnvUtils.getInstance().initEnvByNone(application);
    }

}
