/*
 * Singleton that holds one game session for the SDK: the host activity, the signed-in user, the
 * saved login history, the init config and the game's result listener. init stores the activity,
 * loads history and cached config from shared preferences, then on the UI thread reads pack params
 * and runs initParams and InitTools.init on a worker pool. The public calls (login, logout,
 * switchAccount, bind, pay and the role events) check init and login state and throttle fast
 * repeats. Each one then sends analytics, shows a confirm dialog, or sets a dispatch type and
 * opens DraroRexActivity. Results come back through onResult, which switches the float icon and
 * heartbeat and posts the game callback to the UI thread. init must run before login, since login
 * needs isInit and the stored activity.
 */
package com.dorratra.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorratra.sdk.DraroRex;
import com.dorratra.sdk.DraroRexConfig;
import com.dorratra.sdk.R;
import com.dorratra.sdk.common.AnalyticsTools;
import com.dorratra.sdk.common.BindInfoTools;
import com.dorratra.sdk.common.FastLoginTools;
import com.dorratra.sdk.common.HeartbeatService;
import com.dorratra.sdk.common.InitTools;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.JSSdkOldUserTools;
import com.dorratra.sdk.common.LoadingDialogUtils;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.common.StringUtils;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.listener.DraroRexCallBack;
import com.dorratra.sdk.model.DraroRexConfigModel;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.PaymentData;
import com.dorratra.sdk.model.XStatInfo;
import com.dorratra.sdk.view.activity.DraroRexActivity;
import com.dorratra.sdk.view.fragment.HistoryFragment;
import com.dorratra.sdk.view.widget.LoginSuccessTips;
import com.dorratra.sdk.view.widget.TipsDialog;
import com.dorratra.sdk.view.widget.floatview.FFloatMenu;
import com.dorratra.sdk.view.widget.floatview.FFloatMenuBuilder;
import com.drarorex.core.util.DraroRexUtils;
import com.drarorex.core.util.pack.PackUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkManager {
    /**
     * Holder idiom: the JVM creates the static instance once, when the holder class is first
     * loaded, so the lazy creation needs no locking.
     */
    public static class SdkManagerHolder {
        public static final SdkManager instance = new SdkManager();

        public static SdkManager getInstance() {
            return instance;
        }
    }

    /**
     * The pool has five threads; in this class only initConfig submits work to it, and
     * shutDownExecutor stops it.
     */
    private SdkManager() {
        executorService = Executors.newFixedThreadPool(5);
    }

    private RouterManager mRouterManager;
    private Activity mActivity;
    /**
     * Page type that DraroRexActivity reads back; goToSingleActivity writes it just before
     * starting that activity.
     */
    private int mDispatchType;
    private DraroRexCallBack mGlobalCallBack;
    private DraroRexUserModel currentUser;
    private DraroRexConfig mConfig;
    /**
     * Login page config, persisted as JSON under "sdk_config" by setLoginCachesModel and reloaded
     * by initDefaultConfig.
     */
    private DraroRexConfigModel mLoginCachesModel;
    /**
     * Set true at the start of init, before the background work finishes; no code in this class
     * sets it back to false.
     */
    private boolean isInit;
    /**
     * In seconds; getConnectTimeOut replaces any value outside 1..30 with 8.
     */
    private int CONNECT_TIME_OUT = 8;
    private PaymentData paymentData;
    /**
     * Login history, newest first, capped at 10 by saveUserMsg2Local; kept as null rather than an
     * empty list after checkAllUsers or a delete that empties it.
     */
    private List<DraroRexUserModel> allUsers;
    private XStatInfo statInfo;
    private final ExecutorService executorService;
    private final List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Read from pack params with default 3 and passed to InitTools.init; 0 makes initConfig report
     * success at once.
     */
    private int initTime;

    private FFloatMenu fFloatMenu;

    /**
     * Millisecond times of the last accepted call, each compared with BUTTON_CLICK_INTERVAL_TIME;
     * login, logout and bind each have their own, and LAST_CLICK_TIME is used by pay.
     */
    protected long LAST_LOGIN_CLICK_TIME = 0;
    protected long LAST_LOGOUT_CLICK_TIME = 0;
    protected long LAST_BIND_CLICK_TIME = 0;
    protected long LAST_CLICK_TIME = 0;
    /**
     * Defaults to true; login(boolean) overwrites it, and onGSLoginResult reads it to pick between
     * the success tips and closing the loading views.
     */
    private boolean isShowLoginSuccessDialog = true;

    /**
     * Fragment stack manager
     */
    public RouterManager getRouterManager() {
        return mRouterManager;
    }

    /**
     * 获取初始化配置文件
     *
     * @return
     */
    public DraroRexConfig getConfig() {
        // Builds the config on demand if it is read before init's worker task has run; initParams
        // calls getAppName(getActivity()), so an activity must already be set.
        if (mConfig == null) {
            initParams();
        }
        return mConfig;
    }

    public XStatInfo getStatInfo() {
        return statInfo;
    }

    public PaymentData getPaymentData() {
        return paymentData;
    }

    /**
     * 获取app 名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Falls through to "Unknown" when the package manager cannot find this app's own
            // package.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "Unknown";
    }


    /**
     * 获取SdkManager实例
     *
     * @return
     */
    public static SdkManager getInstance() {
        return SdkManagerHolder.getInstance();
    }

    public void onResume() {
    }

    /**
     * Only forwards the game id and key to the core utils; it sets none of this class's state and
     * does not replace init(Activity).
     */
    public void initWithApplication(Application application, int gameId, String gameKey) {
        DraroRexUtils.getInstance().initWithApplication(application, gameId, gameKey);
    }


    /**
     * 初始化SDK
     *
     * @param activity
     */
    public void init(Activity activity) {
        Logger.showLogD("jssdk init start");
        // A second call only logs; the game gets no callback.
        if (isInit()) {
            Logger.showLogD("init only call one time.");
            return;
        }

        // mActivity is still null here, so onResult calls the listener directly on the caller's
        // thread; isInit stays false, so init can be called again.
        if (activity == null) {
            onResult(JSSdkConstants.INIT_FAILED, "activity is null !");
            Logger.showLogD("jssdk init failed, activity is null.");
            return;
        }
        // Marked before any async work so that another init call during setup is rejected.
        setInit(true);

        // The order matters: the activity must be set before initDefaultConfig, because
        // setLoginCachesModel writes preferences through getActivity.
        setActivity(activity);
        // History is loaded synchronously, so a login right after init can already use
        // getLastUser.
        checkAllUsers(activity);
        initDefaultConfig(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initConfig();
            }
        });
    }


    /**
     * 读取初始化参数并在线程池中执行初始化
     */
    private void initConfig() {
        // With init_time 0 success is reported here, before the worker task runs; for any other
        // value this method reports nothing itself.
        initTime = PackUtils.getInstance().getSDKParams().getInt("init_time", 3);
        if (initTime == 0) {
            onResult(JSSdkConstants.INIT_SUCCESS, "drarorex init success");
        }

        // Params must be read before InitTools.init, because the SDK config it relies on is built
        // by initParams.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                initParams();
                //初始化接口
                InitTools.getInstance().init(initTime);

                // Runs on the same worker thread as InitTools.init and after it returns.
                JSSdkOldUserTools.getInstance().checkOldPbUserInfo();
            }
        });


    }

    /**
     * Each call replaces mConfig with a new object; it may run on a pool thread (from initConfig)
     * or on the caller's thread (from getConfig). Missing params give empty strings for the URLs
     * and ids, and true for both UI flags.
     */
    private void initParams() {
        /**
         * 读取SDK共用参数
         */
        String userUrl = PackUtils.getInstance().getSDKParams().getString("user_url", "");

        String privacyUrl = PackUtils.getInstance().getSDKParams().getString("privacy_url", "");

        String googleClientId = PackUtils.getInstance().getSDKParams().getString("google_client_id", "");

        String lineChannelId = PackUtils.getInstance().getSDKParams().getString("line_channel_id", "");

        boolean isShowLoginView = PackUtils.getInstance().getSDKParams().getBoolean("show_login_ui", true);

        boolean isShowSwitchButton = PackUtils.getInstance().getSDKParams().getBoolean("show_switch_button", true);

        mConfig = new DraroRexConfig();
        // The static packageName gets the app label from getAppName, which is "Unknown" when the
        // lookup fails.
        String packageName = getAppName(getActivity());
        DraroRexConfig.packageName = packageName;
        mConfig.setUser_url(userUrl);
        mConfig.setPrivacy_url(privacyUrl);
        mConfig.setGoogle_client_id(googleClientId);
        mConfig.setLine_channel_id(lineChannelId);
        mConfig.setIs_show_login_view(isShowLoginView);
        mConfig.setIs_show_switch_button(isShowSwitchButton);
    }


    /**
     * 查询商品详情
     */
    public void queryProductDetails(List<String> skus) {
        // Pure delegation; no init or login check is done first.
        PayManager.getInstance().queryProductDetails(skus);
    }

    /**
     * 登录
     */
    public void login() {
        if (!isInit()) {
            Logger.showLogD("please init first !");
            return;
        }
        if (getActivity() == null) {
            Logger.showLogD("init params activity is null !");
            return;
        }
        // Throttle: if the interval were 1000 ms and the last accepted call was at 5000, a call at
        // 5600 is dropped without updating the time, so a call at 6000 passes.
        if (System.currentTimeMillis() - LAST_LOGIN_CLICK_TIME < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
            Logger.showLogD("call login too fast:" + getActivity().getString(R.string.drarorex_click_more_times));
            return;
        }

        LAST_LOGIN_CLICK_TIME = System.currentTimeMillis();

        // 本地历史账号不为空执行自动登录
        if (isAutoLogin() && SdkManager.getInstance().getLastUser() != null) {
            Logger.showLogD("最新账号：" + SdkManager.getInstance().getLastUser().getUin());
            FastLoginTools.getInstance().autoLogin(SdkManager.getInstance().getLastUser());
        } else {
            // 如果本地账号信息不为空
            if (isHaveLocalUserInfo())
                goToSingleActivity(JSSdkConstants.PAGE_TYPE_HISTORY_TO_MAIN);
            else
                goToSingleActivity(JSSdkConstants.PAGE_TYPE_DEFAULT_LOGIN);
        }
    }

    /**
     * 登录
     */
    public void login(boolean isShow) {
        // The flag stays set after this call, so later plain login() calls keep the same choice.
        setShowLoginSuccessDialog(isShow);
        login();
    }


    /**
     * 登出
     */
    public void logout() {
        // The login check runs before the activity check, and its log message reads a string from
        // getActivity.
        if (!isLogin()) {
            Logger.showLogD(getActivity().getString(R.string.drarorex_no_login_tips));
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            Logger.showLogD("game activity is null");
            return;
        }
        if (System.currentTimeMillis() - LAST_LOGOUT_CLICK_TIME < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
            Logger.showLogD("call login too fast:" + getActivity().getString(R.string.drarorex_click_more_times));
            return;
        }
        LAST_LOGOUT_CLICK_TIME = System.currentTimeMillis();

        // The text and buttons are set after show(); the dialog cannot be dismissed by touching
        // outside it.
        TipsDialog dialog = new TipsDialog(mActivity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getContentText().setText(mActivity.getString(R.string.drarorex_is_confirm_logout));
        TextView tvCancel = dialog.getCancelButton();
        tvCancel.setText(mActivity.getString(R.string.drarorex_confirm));
        // This button carries the confirm label and does the logout: it shuts the pool, clears the
        // user (which also turns auto-login off), clears bind info and reports LOGOUT_SUCCESS.
        // onResult then hides the float icon and stops the heartbeat.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shutDownExecutor();
                setCurrentUser(null);
                BindInfoTools.getInstance().setBindInfo("");
                onResult(JSSdkConstants.LOGOUT_SUCCESS, "logout success");
            }
        });

        TextView tvSure = dialog.getSureButton();
        tvSure.setText(mActivity.getString(R.string.drarorex_cancel_text));
        // The other button only dismisses the dialog and reports LOGOUT_CANCEL.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onResult(JSSdkConstants.LOGOUT_CANCEL, "logout cancel");
            }
        });
    }

    /**
     * 退出游戏
     */
    public void exit() {
        // Unlike logout, exit needs no signed-in user and leaves the current user in place; only
        // the pool is shut before EXIT_SUCCESS.
        if (mActivity == null || mActivity.isFinishing()) {
            Logger.showLogD("game activity is null");
            return;
        }
        TipsDialog dialog = new TipsDialog(mActivity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getContentText().setText(mActivity.getString(R.string.drarorex_is_confirm_exit));
        TextView tvCancel = dialog.getCancelButton();
        tvCancel.setText(mActivity.getString(R.string.drarorex_exit));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shutDownExecutor();
                onResult(JSSdkConstants.EXIT_SUCCESS, "exit success");
            }
        });

        TextView tvSure = dialog.getSureButton();
        tvSure.setText(mActivity.getString(R.string.drarorex_cancel_exit));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onResult(JSSdkConstants.EXIT_CANCEL, "exit cancel");
            }
        });
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        if (!isLogin()) {
            Logger.showLogD(getActivity().getString(R.string.drarorex_no_login_tips));
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            Logger.showLogD("game activity is null");
            return;
        }
        TipsDialog dialog = new TipsDialog(mActivity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getContentText().setText(mActivity.getString(R.string.drarorex_is_confirm_switch_account));
        TextView tvCancel = dialog.getCancelButton();
        tvCancel.setText(mActivity.getString(R.string.drarorex_cancel_text));
        // Cancel here just closes the dialog and sends the game no callback.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvSure = dialog.getSureButton();
        tvSure.setText(mActivity.getString(R.string.drarorex_confirm));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm clears the session the same way logout does and reports LOGOUT_SUCCESS.
                // The switch-account page then opens at once, while the callback itself is posted
                // to the UI thread and may run after the start request.
                dialog.dismiss();
                shutDownExecutor();
                setCurrentUser(null);
                BindInfoTools.getInstance().setBindInfo("");
                onResult(JSSdkConstants.LOGOUT_SUCCESS, "logout success");
                goToSingleActivity(JSSdkConstants.PAGE_TYPE_SWITCH_ACCOUNT);
            }
        });
    }

    /**
     * 创建角色
     *
     * @param statInfo
     */
    public void createRole(XStatInfo statInfo) {
        // A user who is not signed in gets a log line only. statInfo must be non-null, and its cmd
        // is overwritten; enterGame and levelUp differ from this only in the cmd value.
        if (!isLogin()) {
            Logger.showLogD(getActivity().getString(R.string.drarorex_no_login_tips));
            return;
        }
        statInfo.setCmd("create_role");
        AnalyticsTools.getInstance().roleAnalytics(statInfo);
    }

    /**
     * 进入游戏
     *
     * @param statInfo
     */
    public void enterGame(XStatInfo statInfo) {
        if (!isLogin()) {
            Logger.showLogD(getActivity().getString(R.string.drarorex_no_login_tips));
            return;
        }
        statInfo.setCmd("role_login");
        AnalyticsTools.getInstance().roleAnalytics(statInfo);
    }

    /**
     * 角色升级
     *
     * @param statInfo
     */
    public void levelUp(XStatInfo statInfo) {
        if (!isLogin()) {
            Logger.showLogD(getActivity().getString(R.string.drarorex_no_login_tips));
            return;
        }
        statInfo.setCmd("role_up");
        AnalyticsTools.getInstance().roleAnalytics(statInfo);
    }

    /**
     * 支付接口
     *
     * @param paymentData
     */
    public void pay(PaymentData paymentData, XStatInfo statInfo) {
        // Bad input returns silently with no callback: null data, an empty order id, an order id
        // over 64 characters (65 is rejected, 64 accepted) or an empty amount.
        if (!isLogin()) {
            Logger.showLogD(getActivity().getString(R.string.drarorex_no_login_tips));
            return;
        }
        if (paymentData == null) {
            return;
        }
        if (StringUtils.isEmpty(paymentData.getGameOrderId())) {
            return;
        }

        // 订单号长度不超过64
        if (paymentData.getGameOrderId().length() > 64) {
            return;
        }
        if (StringUtils.isEmpty(paymentData.getAmount())) {
            return;
        }
        // Stored before the throttle check, so a throttled call still replaces the data that
        // getPaymentData and getStatInfo return.
        this.paymentData = paymentData;
        this.statInfo = statInfo;
        if (System.currentTimeMillis() - LAST_CLICK_TIME < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
            ToastUtil.show(SdkManager.getInstance().getActivity(), getActivity().getString(R.string.drarorex_click_more_times));
            return;
        }
        LAST_CLICK_TIME = System.currentTimeMillis();
        //打开支付页面
        goToSingleActivity(JSSdkConstants.PAGE_TYPE_PAY_VIEW);
    }

    /**
     * 将历史登陆信息保存到本地
     *
     * @param loginResult 登录的结果
     */
    public void saveUserMsg2Local(String loginResult) {
        //loginResult 为空
        if (TextUtils.isEmpty(loginResult)) {
            Logger.showLogD("loginResult data is invalid");
            return;
        }
        //把字符串转换为BGSdkUserModel
        DraroRexUserModel userModel = JSON.parseObject(loginResult, DraroRexUserModel.class);
        //如果登录错误
        if (userModel.getState() != 0) {
            Logger.showLogD("loginResult data is invalid");
            return;
        }
        //设置当前使用者为解析出来的用户
        setCurrentUser(JSON.parseObject(loginResult, DraroRexUserModel.class));

        // Reads history through mActivity, so init must have set an activity.
        String history = SpUtils.getSpString(mActivity.getApplicationContext(), "drarorex_login_history", "");
        List<DraroRexUserModel> list;

        if (TextUtils.isEmpty(history)) {
            list = new ArrayList<>();
        } else {
            list = JSON.parseArray(history, DraroRexUserModel.class);

            // 删除本地历史列表中已存在的账户
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getUin() == getCurrentUser().getUin()) {
                    list.remove(i);
                }
            }
        }
        //将添加到List中
        list.add(0, getCurrentUser());

        // At most one entry is added per call, so dropping the last one keeps the cap: 10 stored
        // plus 1 new gives 11, and the oldest is removed.
        if (list.size() > 10) {
            list.remove(list.size() - 1);
        }

        setAllUsers(list);

        // WriteMapNullValue keeps null fields in the stored JSON instead of leaving them out.
        String text = JSON.toJSONString(list, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteDateUseDateFormat);

        // 保存到本地列表
        SpUtils.setSpString(mActivity.getApplicationContext(), "drarorex_login_history", text);

    }

    /**
     * 保存游客账号信息
     */
    private void saveLocalGuestUserInfo() {
        // Called from setCurrentUser for every non-null user; getLogin_type must be non-null, and
        // only login type "yk" is written under "local_guest".
        if (getCurrentUser().getLogin_type().equals("yk")) {
            String text = JSON.toJSONString(getCurrentUser());
            SpUtils.setSpString(mActivity, "local_guest", text);
        }
    }

    // === 以下为内部业务调用方法

    /**
     * BG SDK 回调（内调）
     *
     * @param code
     * @param msg
     */

    public void onResult(int code, String msg) {
        // With no activity the listener runs at once on the caller's thread, and the float icon
        // and heartbeat are left alone. Otherwise they are switched on the calling thread, and the
        // callback is posted to the UI thread.
        if (code == JSSdkConstants.INIT_SUCCESS) {
            Logger.showLogD("drarorex init success");
        }
        if (getActivity() == null) {
            callback(code, msg);
        } else {
            // 登出时隐藏浮标并停止心跳
            if (code == JSSdkConstants.LOGOUT_SUCCESS) {
                DraroRex.getInstance().hideFloatIconView();
                DraroRex.getInstance().stopHeart();
            }
            if (code == JSSdkConstants.LOGIN_SUCCESS) {
                DraroRex.getInstance().showFloatIconView(getActivity());
                DraroRex.getInstance().startHeart();
            }
            runOnUiThread(getActivity(), new Runnable() {
                @Override
                public void run() {
                    callback(code, msg);
                }
            });
        }
    }

    /**
     * Result callback function
     *
     * @param code
     * @param msg
     */
    private void callback(int code, String msg) {
        if (getGlobalCallBack() != null) {
            // For LOGIN_SUCCESS the success handling in onGSLoginResult runs first, and the game
            // then gets an empty message. With no listener set, even that handling is skipped.
            if (code == JSSdkConstants.LOGIN_SUCCESS) {
                onGSLoginResult(0, msg);
                msg = "";
            }
            getGlobalCallBack().onResult(code, msg);
        } else {
            Logger.showLogD("globalCallBack is null !");
        }
    }

    /**
     * GS后台登录结果通知
     *
     * @param stateCode GS的的state 0表示成功
     * @param msg       GS走正常登录的信息提示
     */
    public void onGSLoginResult(int stateCode, String msg) {
        // On success, either the login tips are shown, or the loading views are ended and the tips
        // activity is finished; message fetching starts in both cases.
        if (stateCode == 0) {
            if (isShowLoginSuccessDialog()) {
                LoginSuccessTips.getInstance().show();
            } else {
                FastLoginTools.getInstance().endLoading();
                LoadingDialogUtils.getInstance().endLoading();
                LoginSuccessTips.getInstance().finishActivity();

            }
            MessageManager.getInstance().asyncRequestMessage();
        } else {
            // On failure, auto-login is turned off, the loading views end, the user is cleared and
            // msg is shown as a toast.
            setAutoLogin(false);
            FastLoginTools.getInstance().endLoading();
            LoadingDialogUtils.getInstance().endLoading();

            setCurrentUser(null);
            ToastUtil.show(getActivity(), msg);

            // If no SDK fragment is showing, login is retried; with auto-login now off it opens
            // the history or default page. The login throttle may drop this retry if it comes too
            // soon after the last accepted login.
            if (getRouterManager() == null || getRouterManager().getCurrentFragment() == null) {
                login(isShowLoginSuccessDialog());
            }
        }
    }

    /**
     * 判断用户是否登录
     *
     * @return {true: 已登录} {false: 未登录}
     */
    public boolean isLogin() {
        // Signed in means a user with a non-empty username; the token is not checked.
        return getCurrentUser() != null && !TextUtils.isEmpty(getCurrentUser().getUsername());
    }

    /**
     * 是否有本地账号信息（内调）
     *
     * @return
     */
    public boolean isHaveLocalUserInfo() {
        // A null list and an empty list both count as no local users.
        return getAllUsers() != null && !getAllUsers().isEmpty();
    }


    // ==== 以下为实时变量(Setter Getter Method)

    public void setRouterManager(RouterManager routerManager) {
        mRouterManager = routerManager;
    }

    /**
     * 获取当前页面打开方式
     *
     * @return 当前页面打开方式
     */
    public int getDispatchType() {
        return mDispatchType;
    }

    /**
     * 设置当前页面打开方式
     *
     * @param type
     */
    public void setDispatchType(int type) {
        mDispatchType = type;
    }

    /**
     * 获取当前的 Activity
     *
     * @return
     */
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * 设置当前的 Activity
     *
     * @param mActivity
     */
    public void setActivity(Activity mActivity) {
        // Every dialog, intent and preference access in this class uses the latest activity set
        // here.
        this.mActivity = mActivity;
    }


    /**
     * 设置全局的回调监听
     *
     * @param globalCallBack
     */
    public void setGlobalCallBack(DraroRexCallBack globalCallBack) {
        mGlobalCallBack = globalCallBack;
    }

    /**
     * 获取全局的回调监听BgSDK
     *
     * @return
     */
    public DraroRexCallBack getGlobalCallBack() {
        return mGlobalCallBack;
    }

    /**
     * 获取当前用户信息（内调）
     *
     * @return
     */
    public DraroRexUserModel getCurrentUser() {
        return currentUser;
    }

    /**
     * 获取用户UID
     *
     * @return 0 if user is null
     */
    public int getUid() {
        // Returns 0 when no user is signed in, matching the javadoc.
        if (currentUser == null) {
            return 0;
        }
        return currentUser.getUin();
    }

    /**
     * 获取用户Token（内调）
     *
     * @return empty string if user is null
     */
    public String getToken() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getToken();
    }

    /**
     * 保存当前用户信息（内调）
     *
     * @param currentUser
     */
    public void setCurrentUser(DraroRexUserModel currentUser) {
        this.currentUser = currentUser;

        // Clearing the user turns auto-login off, so the next login() shows a page instead of
        // reusing the newest history entry; setting one stores guest info.
        if (currentUser == null) {
            setAutoLogin(false);
        } else {
            saveLocalGuestUserInfo();
        }
    }

    public boolean isAutoLogin() {
        // Defaults to true, so the first login after init auto-logs in whenever history exists.
        boolean isAutoLogin = SpUtils.getSpBoolean(getActivity(), "is_auto_login", true);
        Logger.showLogD("SDKManager , isAutoLogin: " + isAutoLogin);
        return isAutoLogin;
    }

    public void setAutoLogin(boolean isAutoLogin) {
        SpUtils.setSpBoolean(getActivity(), "is_auto_login", isAutoLogin);
    }

    /**
     * 获取所有的用户（内调）
     *
     * @return
     */
    public List<DraroRexUserModel> getAllUsers() {
        return allUsers;
    }

    /**
     * 检查所有的用户（内调）
     *
     * @param context
     */
    public void checkAllUsers(Context context) {
        String data = SpUtils.getSpString(context, "drarorex_login_history", "");
        List<DraroRexUserModel> allUserList = JSON.parseArray(data, DraroRexUserModel.class);
        // null and empty results both become null, so isHaveLocalUserInfo and getLastUser see a
        // single empty state.
        if (allUserList == null || allUserList.isEmpty()) {
            setAllUsers(null);
        } else {
            setAllUsers(allUserList);
        }
    }

    /**
     * 设置获所有的用户（内调）
     *
     * @param allUsers
     */
    public void setAllUsers(List<DraroRexUserModel> allUsers) {
        this.allUsers = allUsers;
    }


    /**
     * 获取最新的用户（内调）
     *
     * @return
     */
    public DraroRexUserModel getLastUser() {
        // Index 0 is the newest, because saveUserMsg2Local inserts at the head.
        if (this.allUsers != null && !this.allUsers.isEmpty()) {
            return this.allUsers.get(0);
        }
        return null;
    }


    /**
     * 返回传入的url
     *
     * @param url
     * @return
     */
    public String getUrl(String url) {
        // Returns its argument unchanged.
        return url;
    }

    /**
     * This method sets the page type and jumps to DraroRexActivity
     *
     * @param dispatchType
     */
    public void goToSingleActivity(final int dispatchType) {
        // The type must be set before the activity starts; DraroRexActivity reads it through
        // getDispatchType. Call sites use 1 and 4 for login, 2 for bind, 3 after switching
        // account, 5 for pay and 6 from the float menu.
        setDispatchType(dispatchType);
        // Started from the stored game activity, so mActivity must be non-null.
        Intent intent = new Intent(mActivity, DraroRexActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 获取登录页面的信息
     *
     * @return
     */
    public DraroRexConfigModel getLoginCachesModel() {
        // Creates an empty model when none was set; this fallback is not saved to preferences.
        if (mLoginCachesModel == null) {
            mLoginCachesModel = new DraroRexConfigModel();
        }
        return mLoginCachesModel;
    }

    /**
     * 设置默认登录信息
     *
     * @param loginCachesModel
     */
    public void setLoginCachesModel(DraroRexConfigModel loginCachesModel) {
        this.mLoginCachesModel = loginCachesModel;
        // Persisted so that the next initDefaultConfig reads it back before falling back to the
        // asset file.
        SpUtils.setSpString(getActivity(), "sdk_config", JSON.toJSONString(loginCachesModel));
    }

    /**
     * 初始化默认的登录信息
     */
    public void initDefaultConfig(Context context) {
        String data = SpUtils.getSpString(context, "sdk_config", "");
        Logger.showLogD("SampleGames sp config: " + data);
        // Saved preferences win over the bundled "initServer.json"; once the asset config passes
        // through setLoginCachesModel it is saved, so later inits read preferences.
        if (TextUtils.isEmpty(data)) {
            data = Utils.getAssetConfigs(context, "initServer.json");
            Logger.showLogD("local config: " + data);
        }
        DraroRexConfigModel config = JSON.parseObject(data, DraroRexConfigModel.class);
        setLoginCachesModel(config);
    }

    /**
     * 设置是否初始化
     *
     * @param isInit
     */
    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    /**
     * 是否成功初始化
     *
     * @return
     */
    public boolean isInit() {
        return this.isInit;
    }

    /**
     * 获取网络连接超时时间
     *
     * @return 网络连接超时时间(单位:秒)
     */
    public int getConnectTimeOut() {
        // The bad value is corrected in the field as well: 45 or 0 become 8, while 30 is kept.
        if (CONNECT_TIME_OUT <= 0 || CONNECT_TIME_OUT > 30) {
            CONNECT_TIME_OUT = 8;
        }
        return CONNECT_TIME_OUT;
    }

    /**
     * 设置网络连接超时时间
     *
     * @param connectTimeOut 超时时间(单位:秒)
     */
    public void setConnectTimeOut(int connectTimeOut) {
        CONNECT_TIME_OUT = connectTimeOut;
    }

    /**
     * The timeout is stored even if init then returns early as a repeat call.
     */
    public void init(Activity activity, int connectTimeOut) {
        setConnectTimeOut(connectTimeOut);
        init(activity);
    }

    /**
     * Fragment 管理栈
     *
     * @return
     */
    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * 移除历史登录Fragment （内调）
     */
    private void removeHistoryFragment() {
        // Only the first fragment is checked, and it is removed only if it is a HistoryFragment.
        if (fragmentList != null && !fragmentList.isEmpty()) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof HistoryFragment) {
                fragmentList.remove(0);
            }
        }
    }

    /**
     * 按uin删除本地历史账号
     */
    public void deleteLocalAccountHistory(int uin) {
        // Edits the shared history list in place; it must be non-null. Every entry with this uin
        // is removed, and the remaining list is written back to preferences, as an empty JSON
        // array once nothing is left.
        List<DraroRexUserModel> allUsers = SdkManager.getInstance().getAllUsers();

        for (int index = allUsers.size() - 1; index >= 0; index--) {
            if (allUsers.get(index).getUin() == uin) {
                allUsers.remove(index);
            }
        }
        // Once the history is empty, auto-login is turned off, the list reverts to null and the
        // history page is dropped from the fragment stack.
        if (allUsers.isEmpty()) {
            SdkManager.getInstance().setAutoLogin(false);
            SdkManager.getInstance().setAllUsers(null);
            removeHistoryFragment();
        } else {
            SdkManager.getInstance().setAllUsers(allUsers);
        }
        String afterDeleteUserInfo = JSON.toJSONString(allUsers);
        Logger.showLogD("afterDeleteUserInfo: " + allUsers.size());
        SpUtils.setSpString(mActivity.getApplicationContext(), "drarorex_login_history", afterDeleteUserInfo);
    }

    /**
     * 删除历史账号
     */
    public void useUserNameDeleteLocalAccountHistory(String username) {
        // Each match deletes by its uin, which removes every entry with that uin and rewrites
        // preferences on each call.
        if (SdkManager.getInstance().getAllUsers() == null) {
            return;
        }
        List<DraroRexUserModel> allUsers = SdkManager.getInstance().getAllUsers();
        for (int index = allUsers.size() - 1; index >= 0; index--) {
            if (allUsers.get(index).getUsername().equals(username)) {
                deleteLocalAccountHistory(allUsers.get(index).getUin());
            }
        }
    }

    /**
     * 隐藏浮标
     */
    public void hideFloatIconView() {
        if (fFloatMenu == null) {
            return;
        }
        fFloatMenu.hideFloat();
        // Clearing the reference lets showFloatIconView build a fresh menu next time.
        fFloatMenu = null;
    }

    public boolean isShowLoginSuccessDialog() {
        return isShowLoginSuccessDialog;
    }

    public void setShowLoginSuccessDialog(boolean isShow) {
        isShowLoginSuccessDialog = isShow;
    }

    /**
     * 浮标内红点提示
     *
     * @param redFlag
     */
    public void setShowRedDot(boolean redFlag) {
        // Ignored while no float menu exists.
        if (fFloatMenu == null) {
            return;
        }
        fFloatMenu.setShowRedot(redFlag);
    }

    /**
     * 浮标内容信息
     *
     * @param activity
     */
    public void showFloatIconView(Activity activity, int defPosition) {
        // Only one menu exists at a time; later calls do nothing until hideFloatIconView clears
        // it. defPosition is passed straight to the builder.
        if (fFloatMenu != null) {
            return;
        }
        fFloatMenu = new FFloatMenuBuilder(activity).setBgColor(R.color.bgcolor).setItemIconSize(18).setMarginLogoLeft(3).setMarginLogoRight(16).setItemMarginRight(6).setItemMarginLeft(6).setItemMarginTop(0).setItemMarginBottom(0).setLogoRes(R.drawable.drarorex_fload).setDefPositionShow(defPosition).setRotateLogo(true).setViewAlpha(0.7f).setCenterInLogo(false).setMillisInFuture(6).setHideLogoSize(20).setOneShow(false).build();
        fFloatMenu.setOnMenuClickListener(new FFloatMenu.OnMenuClickListener() {
            @Override
            public void open(int position) {
                // Opening the menu shows the float window page; dismiss only hides the menu, and
                // item clicks do nothing.
                SdkManager.getInstance().goToSingleActivity(JSSdkConstants.PAGE_TYPE_FLOADD_WINDOW);
            }

            @Override
            public void dismiss() {
                fFloatMenu.hideMenu();
            }

            @Override
            public void onItemClick(int position) {
            }

        });
    }

    /**
     * 绑定账号
     */
    public void bind() {
        if (!isLogin()) {
            Logger.showLogD(getActivity().getString(R.string.drarorex_no_login_tips));
            return;
        }
        // Has its own timestamp, so a recent login or pay does not throttle bind.
        if (System.currentTimeMillis() - LAST_BIND_CLICK_TIME < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
            Logger.showLogD("call login too fast:" + getActivity().getString(R.string.drarorex_click_more_times));
            return;
        }
        LAST_BIND_CLICK_TIME = System.currentTimeMillis();
        goToSingleActivity(JSSdkConstants.PAGE_TYPE_BIND);
    }

    /**
     * 获取账号绑定信息
     *
     * @return
     */
    public String getAccountInfo() {
        // Returns whatever BindInfoTools holds; logout and switchAccount reset it to an empty
        // string.
        return BindInfoTools.getInstance().getBindInfo();
    }

    /**
     * 未登录时回调失败
     *
     * @param info
     */
    public void genCode(String info) {
        // Reports GEN_CODE_FAILED only when no user is signed in; for a signed-in user it does
        // nothing here.
        if (!isLogin()) {
            onResult(JSSdkConstants.GEN_CODE_FAILED, getActivity().getString(R.string.drarorex_no_login_tips));
        }
    }

    private void runOnUiThread(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public void startHeart() {
        // Both heartbeat methods only forward to the HeartbeatService singleton; onResult reaches
        // them through DraroRex on login and logout.
        HeartbeatService.getInstance().startHeartbeat();
    }

    public void stopHeart() {
        HeartbeatService.getInstance().stopHeartbeat();
    }


    /**
     * 关闭执行异步任务的线程池
     */
    public void shutDownExecutor() {
        if (executorService != null) {
            // shutdown lets tasks already submitted finish and accepts no new tasks afterwards.
            executorService.shutdown();
        }
    }
}
