/*
 * Holds the SDK's shared values: result codes such as those FastLoginTools and InitTools pass to
 * SdkManager.onResult, path suffixes, login-type and pay-type strings, storage keys, page types,
 * and error codes from third-party login and store flows. Most result groups end in 0, 1 and 2 for
 * success, failure and cancel.
 */
package com.dorratra.sdk.common;

public class JSSdkConstants {
    public static final String ACCOUNT_CENTER_PATH = "/inner/account";
    public static final String ACCOUNT_UPGRADE_PATH = "/inner/account_update";
    public static final String FORGOT_PASSWORD_PATH = "/account/resetpassword";
    public static final String DELETE_ACCOUNT_PATH = "/deregister";

    // 按钮点击间隔时间
    public static final long BUTTON_CLICK_INTERVAL_TIME = 1000;

    // 初始化
    // 初始化成功
    public static final int INIT_SUCCESS = 80000;
    // 初始化失败
    public static final int INIT_FAILED = 8001;
    // 错误
    public static final int PAY_REJECT = 400;
    // 登录
    public static final int LOGIN_SUCCESS = 10000;
    /**
     * LOGIN_FAILED and LOGIN_CANCEL share the 10xx run with TOKEN_INVALID and ACCOUNT_NOT_EXISTS,
     * while the login success code stands apart at 10000.
     */
    public static final int LOGIN_FAILED = 1001;
    public static final int LOGIN_CANCEL = 1002;
    /**
     * FastLoginTools checks a failed login's code against this and sends the user to the history
     * page instead of the switch-account or default login page.
     */
    public static final int TOKEN_INVALID = 1014;
    /*错误 -- start*/
    /**
     * 账号不存在
     */
    public static final int ACCOUNT_NOT_EXISTS = 1013;
    /*错误 -- end*/

    // 生成验证码
    // 生成验证码成功
    public static final int GEN_CODE_SUCCESS = 4000;
    // 生成验证码失败
    public static final int GEN_CODE_FAILED = 4001;

    // 登出
    public static final int LOGOUT_SUCCESS = 6000;
    /**
     * Logout follows the success, failed, cancel order that the bind, switch and pay groups also
     * use.
     */
    public static final int LOGOUT_FAILED = 6001;
    public static final int LOGOUT_CANCEL = 6002;

    // 退出
    public static final int EXIT_SUCCESS = 5000;
    /**
     * Exit has only success and cancel, with no failed code.
     */
    public static final int EXIT_CANCEL = 5001;

    // 支付
    public static final int PAY_SUCCESS = 2000;
    public static final int PAY_FAILED = 2001;
    /**
     * The query codes 2003 and 2004 continue this same run.
     */
    public static final int PAY_CANCEL = 2002;

    // 查询
    public static final int QUERY_SUCCESS = 2003;
    public static final int QUERY_FAILED = 2004;

    // 网络
    public static final int OKHTTP_NET_SUCCESS = 9000;
    public static final int OKHTTP_NET_FAILED = 9001;
    /**
     * FastLoginTools checks a failed request's code against this and replaces the server text with
     * the localized timeout message.
     */
    public static final int OKHTTP_NET_TIME_OUT = 9002;

    // 绑定
    public static final int BIND_SUCCESS = 3000;
    public static final int BIND_FAILED = 3001;
    public static final int BIND_CANCEL = 3002;
    // default
    public static final int DEFAULT_SUCCESS = 0;
    /**
     * This pair breaks the usual ending pattern: success is 0 and failure is -10.
     */
    public static final int DEFAULT_FAILED = -10;

    // 解绑失败
    public static final int UNBIND_FAILED = 3003;

    // 切换
    public static final int SWITCH_SUCCESS = 7000;
    public static final int SWITCH_FAILED = 7001;
    /**
     * Switch uses the 700x run with the same three endings.
     */
    public static final int SWITCH_CANCEL = 7002;

    //action
    public static final int ACTION_REPORT = 1100;

    public static final int PAY_ANALYTICS = 2100;

    // 支付类型
    public static final String PAY_TYPE_WEBVIEW = "webview";
    /**
     * Pay types are strings, and two of them are made of digits, so compare them with equals, not
     * as numbers.
     */
    public static final String PAY_TYPE_GOOGLE = "60004";
    public static final String PAY_TYPE_ONESTORE = "60005";

    /*LOGIN_TYPE */
    // 账号登录
    public static final String THIRDLOGIN_ACCOUNT = "ap";

    //谷歌登录
    public static final String THIRDLOGIN_GP = "gp";
    //fb登录
    public static final String THIRDLOGIN_FB = "fc";
    //email登录
    public static final String THIRDLOGIN_EMAIL = "email";
    //line登录
    public static final String THIRDLOGIN_LN = "ln";
    //tiwtter登录
    public static final String THIRDLOGIN_TW = "tw";
    /**
     * Login types are short strings. FastLoginTools stamps THIRDLOGIN_ACCOUNT on the user restored
     * by auto login.
     */
    public static final String THIRDLOGIN_YK = "yk";
    // code
    public static final String THIRDLOGIN_CODE = "code";
    // pgs登录
    public static final String THIRDLOGIN_PGS = "pgs";

    // 账号登录是否显示用户名和密码
    public static final String LOGIN_SHOW_ACCOUNT_PASSWORD = "showAccountAndPassword";
    // 保存的账号
    public static final String SAVE_ACCOUNT = "saved_account";
    /**
     * SAVE_ACCOUNT and SAVE_EMAIL are storage keys, not stored values.
     */
    public static final String SAVE_EMAIL = "saved_email";

    /**
     * From here the codes are public static but not final. They are not compile-time constants, so
     * they cannot be switch case labels, and any code can reassign them.
     */
    public static int ERROR_CODE_LINE_INTERNAL_ERROR = 9501; // LINE 登录返回，内部错误
    public static int ERROR_CODE_LINE_AUTHENTICATION_AGENT_ERROR = 9502; // LINE 登录返回，LINE网关错误
    public static int ERROR_CODE_LINE_SERVER_ERROR = 9503; // LINE 登录返回，LINE服务器错误
    public static int ERROR_CODE_LINE_NETWORK_ERROR = 9504; //LINE登录返回，网络错误
    public static int ERROR_CODE_LINE_CANCEL = 9505; // LINE取消登录

    // 登录错误码
    public static int ERROR_CODE_FACEBOOK_AUTH_CANCEL = 9201; // 用户取消登录
    /**
     * Login codes use 92xx, and the share codes below continue the same run.
     */
    public static int ERROR_CODE_FACEBOOK_AUTH_FAILED = 9202; // 登录失败

    //分享相关错误码
    public static int ERROR_CODE_FACEBOOK_SHARE_CANCEL = 9203;
    public static int ERROR_CODE_FACEBOOK_SHARE_FAILED = 9204;
    public static int ERROR_CODE_FACEBOOK_SHARE_FAILED_INSTALLED = 9205;

    //错误码
    public static int ERROR_CODE_GOOGLE_AUTH_SERVICE_UPDATE = 9301;//////// 没有安装或更新谷歌play service
    /**
     * The 93xx run covers sign-in failures from 9301 to 9314 without gaps.
     */
    public static int ERROR_CODE_GOOGLE_AUTH_SERIVCE_UNVALIBALE = 9302; //谷歌play service 不可用
    public static int ERROR_CODE_GOOGLE_AUTH_RESIGNIN = 9303; //用户需要重新登录
    public static int ERROR_CODE_GOOGLE_AUTH_ACCOUNT_UNVALIBALE = 9304;
    public static int ERROR_CODE_GOOGLE_AUTH_RESOLUTION_REQUIRED = 9305;//谷歌登录，需要用户交互以解决错误
    public static int ERROR_CODE_GOOGLE_AUTH_NETWORK_ERROR = 9306;//谷歌登录时，网络错误或者googleplay未启用
    public static int ERROR_CODE_GOOGLE_AUTH_INTERNAL_ERROR = 9307;//谷歌登录时，内部错误
    public static int ERROR_CODE_GOOGLE_AUTH_DEVELOPER_ERROR = 9308;//谷歌接入配置错误
    public static int ERROR_CODE_GOOGLE_AUTH_ERROR = 9309;//谷歌登录，其他错误
    public static int ERROR_CODE_GOOGLE_AUTH_INTERRUPTED = 9310;//登录过程中断
    public static int ERROR_CODE_GOOGLE_AUTH_TIMEOUT = 9311;//登录超时
    public static int ERROR_CODE_GOOGLE_AUTH_CACEL = 9312; //取消登录
    public static int ERROR_CODE_GOOGLE_AUTH_API_NOT_CONNECTED = 9313;
    public static int ERROR_CODE_GOOGLE_AUTH_DEAD_CLIENT = 9314;


    //tiwtter错误码
    public static int ERROR_CODE_TWITTER_AUTH_FAILED = 9601;
    /**
     * Auth failure is 9601, and the two share results follow it.
     */
    public static int ERROR_CODE_TWITTER_SHARE_CANCEL = 9602;
    public static int ERROR_CODE_TWITTER_SHARE_FAILED = 9603;

    /**
     * Payment result codes, one for each kind of billing failure, ending with user cancel.
     */
    public static int ERROR_CODE_GOOGLE_PAY_BILLING_UNAVAILABLE = 9401;
    public static int ERROR_CODE_GOOGLE_PAY_DEVELOPER_ERROR = 9402; // 填充Google code错误
    public static int ERROR_CODE_GOOGLE_PAY_ERROR = 9403;//未知错误
    public static int ERROR_CODE_GOOGLE_PAY_FEATURE_NOT_SUPPORTED = 9604;//替代billing使用
    public static int ERROR_CODE_GOOGLE_PAY_ITEM_ALREADY_OWNED = 9405;//关联订单查询错误。 商品可能已有google订单
    public static int ERROR_CODE_GOOGLE_PAY_ITEM_NOT_OWNED = 9406;//消费时，google订单未找到
    public static int ERROR_CODE_GOOGLE_PAY_ITEM_UNAVAILABLE = 9407;
    public static int ERROR_CODE_GOOGLE_PAY_SERVICE_DISCONNECTED = 9408;
    public static int ERROR_CODE_GOOGLE_PAY_SERVICE_TIMEOUT = 9409;
    public static int ERROR_CODE_GOOGLE_PAY_SERVICE_UNAVAILABLE = 9410;//替代billing 使用
    public static int ERROR_CODE_GOOGLE_PAY_USER_CANCELED = 9411; // 用户在谷歌支付页面，取消支付

    //One store 错误码
    public static int ERROR_CODE_ONE_STORE_PAY_BILLING_UNAVAILABLE = 9801;
    /**
     * The second store's codes list the same kinds in the same order in the 98xx run, so 9811 and
     * 9411 both mean user cancel.
     */
    public static int ERROR_CODE_ONE_STORE_PAY_DEVELOPER_ERROR = 9802;
    public static int ERROR_CODE_ONE_STORE_PAY_ERROR = 9803;//未知错误
    public static int ERROR_CODE_ONE_STORE_PAY_FEATURE_NOT_SUPPORTED = 9804;
    public static int ERROR_CODE_ONE_STORE_PAY_ITEM_ALREADY_OWNED = 9805;
    public static int ERROR_CODE_ONE_STORE_PAY_ITEM_NOT_OWNED = 9806;
    public static int ERROR_CODE_ONE_STORE_PAY_ITEM_UNAVAILABLE = 9807;
    public static int ERROR_CODE_ONE_STORE_PAY_SERVICE_DISCONNECTED = 9808;
    public static int ERROR_CODE_ONE_STORE_PAY_SERVICE_TIMEOUT = 9809;
    public static int ERROR_CODE_ONE_STORE_PAY_SERVICE_UNAVAILABLE = 9810;
    public static int ERROR_CODE_ONE_STORE_PAY_USER_CANCELED = 9811; // 用户取消支付

    // 首次游客登录保存访客账号状态Key
    public static final String LOCAL_GUEST = "local_guest";
    // 首次游客登录保存访客账号帐号Key
    public static final String LOCAL_FIRST_LOGIN_GUEST_ACCOUNT = "local_first_login_guest_account";
    // 当前用户的ID，可以是邮箱
    public static final String CURRENT_USER_ID = "current_user_id";
    // 当前用ID的密码
    public static final String CURRENT_USER_PASSWORD = "current_user_password";
    /**
     * Storage keys for the current user's id, password and token.
     */
    public static final String TOKEN = "token";

    // jssdk 配置文件sharefont保存文件
    public static final String JSSDK = "jssdk";
    /**
     * File name and key under which the SDK config is stored.
     */
    public static final String JSSDK_CONFIG = "sdk_config";

    // 页面类型
    public static final int PAGE_TYPE_DEFAULT_LOGIN = 1;     // 账号登录
    /**
     * Page types passed to SdkManager.goToSingleActivity. FastLoginTools uses 1, 3 and 4 to choose
     * the page after a failed auto login.
     */
    public static final int PAGE_TYPE_BIND = 2;              // 绑定账号
    public static final int PAGE_TYPE_SWITCH_ACCOUNT = 3;    // 切换账号
    public static final int PAGE_TYPE_HISTORY_TO_MAIN = 4;   // 历史账号
    public static final int PAGE_TYPE_PAY_VIEW = 5;          // 充值界面
    public static final int PAGE_TYPE_FLOADD_WINDOW = 6;     // 悬浮框
    public static final int PAGE_TYPE_PLATFORM_COIN = 7;     // 平台币
    public static final int PAGE_TYPE_NOTICE_VIEW = 8;     // 公告

    // sdk版本号
    public static final String SDK_VERSION = "2.1.0";

    /**
     * The older storage file name and the key of the saved login history.
     */
    public static final String OLD_JSSDK_SDK_SP_NAME = "drarorex_shared";
    public static final String JSSDK_LOGIN_HISTORY_SP_KEY = "drarorex_login_history";
    // 是否自动登录
    public static final String JSSDK_IS_AUTO_LOGIN = "is_auto_login";

    // 记录点击注册来源
    // 1为注册界面
    public static final String CLICK_FROM_REGISTER_FRAGMENT = "1";
    // 2为同意协议界面
    public static final String CLICK_FROM_CONFIRM_AGREEMENT_DIALOG = "2";

    // 账号密码登录的来源，包括注册后登录和登录界面点击登录
    // 1为登录界面
    public static final String PASSWORD_LOGIN_FROM_ACCOUNT_FRAGMENT = "1";
    // 2为邮箱验证码登录界面
    public static final String PASSWORD_LOGIN_FROM_EMAIL_WITH_CODE_FRAGMENT = "2";
    // 3为注册界面
    public static final String PASSWORD_LOGIN_FROM_REGISTER_FRAGMENT = "3";
    // 4 为绑定界面
    public static final String PASSWORD_LOGIN_FROM_BIND_FRAGMENT = "4";
    // 5 为验证码登录界面
    public static final String PASSWORD_LOGIN_FROM_CODE_FRAGMENT = "5";
    // 6 历史界面
    public static final String PASSWORD_LOGIN_FROM_HISTORY_FRAGMENT = "6";

    // 生成邮件验证码的类型
    public static final int EMAIL_CODE_TYPE_DEFAULT = 1;

    //玩霸、第三方来源
    //玩霸
    public static final long PLAY_BEST_THIRD_TYPE_SWITCH_OPEN = 0;
    //第三方
    public static final long PLAY_BEST_THIRD_TYPE_SWITCH_CLOSE = 1;

    /**
     * LOG_TA contains the same version text as SDK_VERSION, so both must change together.
     */
    public static final String LOG_TA = "drarorex_2.1.0";

    public static final String CURRENT_LOGIN_TYPE = "current_login_type";

    public static final String LOGIN_TYPE_MAIN = "main";
    public static final String LOGIN_TYPE_MORE = "more";
}
