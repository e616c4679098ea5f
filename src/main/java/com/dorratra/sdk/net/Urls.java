/*
 * Relative API paths of the SDK backend, kept as constants. HttpHelper joins a path to the
 * configured domain by plain string concatenation, so each path begins with a slash and carries no
 * host. Several constants share the same path, so changing one value leaves the others that point
 * to that endpoint unchanged.
 */
package com.dorratra.sdk.net;

public class Urls {

	public static final String JSSDK_LOGIN_CONFIG = "/sdk/v1/app_init"; //登录配置



	/****************************************************************************************************************/
	/**bg接口**/
	public static final String PLAY_BEST_SDK_PAY_CONFIG = "/sdk/v1/pay/get_pay_config"; //支付配置
	public static final String GUEST_LOGIN_CONFIG = "/sdk/v1/guest_register"; // BG游客注册参数配置

	public static final String PLAY_BEST_SDK_REGISTER_AND_LOGIN = "/sdk/v1/user/register_login";  // 注册并登录
	public static final String PLAY_BEST_SDK_GUEST_LOGIN = "/sdk/v1/user/guest_create";  // 游客登录
	public static final String PLAY_BEST_SDK_HEARD = "/sdk/v1/heart";  // 心跳请求
	public static final String PLAY_BEST_SDK_REGISTER_WITH_EMAIL_AND_PWD = "/sdk/v1/acc_pass/register";  // 邮箱密码注册
	public static final String PLAY_BEST_SDK_LOGIN_WITH_EMAIL_AND_PWD = "/sdk/v1/user/login";  // 邮箱密码登录
	public static final String PLAY_BEST_SDK_GET_EMAIL_CODE = "/sdk/v1/user/get_email_code";
	public static final String PLAY_BEST_SDK_GET_PREAMBLE_CODE = "/sdk/v1/code/gen";
	public static final String PLAY_BEST_SDK_LOGIN_WITH_CODE = "/sdk/v1/code/login";

	public static final String PLAY_BEST_SDK_BIND_EMAIL_WITH_PWD = "/sdk/v1/user/bind_email";
	public static final String PLAY_BEST_SDK_BIND_EMAIL_WITH_CODE_SEND_CODE = "/sdk/v1/user/get_bind_email_code";
	public static final String PLAY_BEST_SDK_BIND_EMAIL_WITH_CODE = "/sdk/v1/email/bind";
	public static final String PLAY_BEST_SDK_GET_PAY_CONFIG = "/sdk/v1/pay/get_pay_config";
	/**
	 * Same path as PLAY_BEST_SDK_LOGIN_WITH_EMAIL_AND_PWD, so auto login and email login reach one
	 * endpoint.
	 */
	public static final String PLAY_BEST_SDK_AUTO_LOGIN = "/sdk/v1/user/login";
	public static final String PLAY_BEST_SDK_FORGET_PASSWORD = "/sdk/v1/user/find_pwd";
	public static final String PLAY_BEST_SDK_SIUP_EMAIL_WITH_CODE_CHECK = "/sdk/v1/user/get_reg_email_code";
	public static final String JSSDK_FORMAL_REGISTER = "/sdk/v1/user/formal_register";




	public static final String PLAY_BEST_SDK_CREATE_PLATFORM_ORDER = "/sdk/v1/pay/create_platform_order";
	public static final String PLAY_BEST_SDK_CANCEL_DELETE_ACCOUNT = "/sdk/v1/acc_pass/cancel";
	public static final String PLATFORM_RECHARGE_TIER = "/sdk/v1/pay/platform_recharge_tier";
	public static final String PLAY_BEST_SDK_PLATFORM_HISTORY = "/sdk/v1/pay/platform_pay_record";



	public static final String PLAY_BEST_SDK_UPGRADE_TOKEN = "/sdk/v1/old_token/upgrade";
	/**
	 * Same path as PLAY_BEST_SDK_UPGRADE_TOKEN, so guest and token upgrades reach one endpoint.
	 */
	public static final String PLAY_BEST_SDK_UPGRADE_GUEST = "/sdk/v1/old_token/upgrade";

	public static final String PLAY_BEST_SDK_LOGIN_WITH_THIRD_TYPE = "/sdk/v1/third/grant_create";
	public static final String PLAY_BEST_SDK_BIND_THIRD_TYPE = "/sdk/v1/third/bind";

	public static final String PLAY_BEST_SDK_UNBIND_THIRD_TYPE = "/sdk/v1/third/unbind"; //解绑第三方

	public static final String PLAY_BEST_SDK_LEVEL_UP = "/sdk/v1/report_stat"; //角色登录/等级提交接口
	// 订单相关url
	public static final String PLAY_BEST_SDK_CREATE_ORDER = "/sdk/v1/pay/create_order"; // 创建订单
	/**
	 * Same path as PLAY_BEST_SDK_CREATE_ORDER; both constants address the same order creation
	 * endpoint.
	 */
	public static final String PLAY_BEST_SDK_PAY_CREATE_ORDER = "/sdk/v1/pay/create_order"; // 创建订单
	public static final String PLAY_BEST_SDK_QUERY_ORDER = "/sdk/v1/pay/query_order"; // 查询订单
	/**
	 * Unlike the other order paths, this one sits directly under /sdk/v1 with no /pay segment.
	 */
	public static final String PLAY_BEST_SDK_PAY_CONFIRM_ORDER = "/sdk/v1/check_order"; // 检查订单

	public static final String PLAY_BEST_SDK_QUERY_BALANCE = "/sdk/v1/pay/query_balance"; // 余额查询

	// 消息盒相关url
	public static final String SDK_QUERY_NOTICE_LIST = "/sdk/v1/message/notice_list"; // 查询游戏公告
	public static final String SDK_GIFT_LIST = "/sdk/v1/gift/gift_list"; // 查询游戏礼包
	public static final String SDK_QUERY_MAIL_LIST = "/sdk/v1/message/mail_list"; // 查询游戏邮件列表
	public static final String SDK_READ_NOTICE = "/sdk/v1/message/read_notice"; // 阅读游戏公告
	public static final String SDK_MAIL_READ = "/sdk/v1/message/message_read"; // 标记游戏邮件已读

}
