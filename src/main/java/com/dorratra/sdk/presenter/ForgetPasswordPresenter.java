/*
 * Handles password recovery: sendCode asks the server to email a verification code for a username,
 * and resetPassword posts the username, that code and the new password. On a successful reset, the
 * user returned by the server is completed locally and handed to FastLoginTools for an automatic
 * login. Both methods show the loading state first. They rebuild the shared mBaseMap before adding
 * their own keys. On failure they toast the server message and end loading.
 */
package com.dorratra.sdk.presenter;

import android.text.TextUtils;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.EncryptUtils;
import com.dorratra.sdk.common.FastLoginTools;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.ForgetPasswordView;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;
import com.alibaba.fastjson.JSON;

public class ForgetPasswordPresenter extends BaseLoginPresenter<ForgetPasswordView> {

	public ForgetPasswordPresenter(ForgetPasswordView v) {
		super(v);
	}

	public void resetPassword(final String username, String code, final String pwd, String confimPwd) {
		mView.startLoading();
		String url = SdkManager.getInstance().getUrl("/sdk/v1/user/find_pwd");
		// mBaseMap is a field shared by every request of this presenter, so it is refreshed before
		// this request's keys are added.
		refreshBaseMap();
		mBaseMap.put("username", username);
		mBaseMap.put("email_code", code);
		// Only the MD5 hash goes over the network; the plain pwd stays captured for the auto-login
		// after success.
		mBaseMap.put("password", EncryptUtils.MD5(pwd));
		HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {

			@Override
			public void failed(int code, String message) {
				// A null or empty server message falls back to the localized network-error string.
				String str = TextUtils.isEmpty(message) ? SdkManager.getInstance().getActivity().getString(R.string.drarorex_network_error) : message;
				ToastUtil.show(SdkManager.getInstance().getActivity(), str);
				mView.endLoading();
			}

			@Override
			public void success(BaseModel model) {
				Logger.showLogD("找回密码成功");
				// 重置成功后自动登录游戏
				DraroRexUserModel userModel = JSON.parseObject(model.getData(), DraroRexUserModel.class);
				// The model receives the plain password and the username as typed, plus login type
				// "ap", before being passed to autoLogin.
				userModel.setPassword(pwd);
				userModel.setUsername(username);
				userModel.setLogin_type("ap");
				FastLoginTools.getInstance().autoLogin(userModel);
			}
		});
	}

	public void sendCode(final String username) {
		mView.startLoading();
		String url = SdkManager.getInstance().getUrl("/sdk/v1/user/get_email_code");
		refreshBaseMap();
		mBaseMap.put("username", username);
		HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {

			@Override
			public void failed(int code, String message) {
				Logger.showLogD("发送验证码失败");
				String str = TextUtils.isEmpty(message) ? SdkManager.getInstance().getActivity().getString(R.string.drarorex_network_error) : message;
				ToastUtil.show(SdkManager.getInstance().getActivity(), str);
				mView.endLoading();
			}

			@Override
			public void success(BaseModel model) {
				Logger.showLogD("发送验证码成功");
				mView.sendCodeSuccess();
				mView.endLoading();
				// The localized format string gets the username as its argument, so the toast
				// names the account that was sent the code.
				String toast = String.format(SdkManager.getInstance().getActivity().getResources().getString(R.string.drarorex_send_email_code_to), username);
				ToastUtil.show(SdkManager.getInstance().getActivity(), toast);
			}
		});
	}

}
