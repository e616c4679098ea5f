/*
 * Drives the saved-account history screen: logging in to a listed account with a typed password,
 * logging in again with a stored model, and deleting entries. The auto-login and delete actions
 * are throttled by their own millisecond timestamps against
 * JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME. mActivity is only set in init, and accountLogin uses
 * it for its toast.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.HistoryView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;

public class HistoryPresenter extends BaseLoginPresenter<HistoryView> {

	private Activity mActivity;
	/**
	 * Both timestamps start at 0, so the first tap on each action always passes the throttle.
	 */
	private long LAST_AUTO_LOGIN_CLICK_TIME = 0L;
	/**
	 * Only deleteLocalAccountHistory reads and writes this timestamp.
	 */
	private long LAST_USE_NEW_PWD_LOGIN_CLICK_TIME = 0L;

	public HistoryPresenter(HistoryView v) {
		super(v);
	}

	/**
	 * @param model    要登录的账号模型
	 * @param password 账号密码
	 */
	public void accountLogin(DraroRexUserModel model, String password) {
		// An empty password is rejected before loading starts, so no request is made.
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show(mActivity, SdkManager.getInstance().getActivity().getString(R.string.drarorex_pwd_must_be_not_null));
			return;
		}
		mView.startLoading();
		// 登录
		accountWithPwdLogin(model.getUsername(), password, "6");
	}

	/**
	 * 删除本地的账号历史记录
	 *
	 * @param position 要删除的账号在列表中的位置
	 */
	public void deleteLocalAccountHistory(int position) {
		// A rejected tap does not update the timestamp, so the window is measured from the last
		// accepted tap.
		if (System.currentTimeMillis() - LAST_USE_NEW_PWD_LOGIN_CLICK_TIME < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
			ToastUtil.show(SdkManager.getInstance().getActivity(), SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
			return;
		}
		LAST_USE_NEW_PWD_LOGIN_CLICK_TIME = System.currentTimeMillis();
		SdkManager.getInstance().deleteLocalAccountHistory(position);
	}

	@Override
	public void init(Activity activity) {
		super.init(activity);
		mActivity = activity;
	}

	@Override
	public void refreshHistoryFragmenView() {
		mView.refreshHistoryFragmenView();
	}

	/**
	 * 使用当前账号自动登录
	 */
	public void useUsermodelAutoLogin(DraroRexUserModel model) {
		if (System.currentTimeMillis() - LAST_AUTO_LOGIN_CLICK_TIME < JSSdkConstants.BUTTON_CLICK_INTERVAL_TIME) {
			ToastUtil.show(SdkManager.getInstance().getActivity(), SdkManager.getInstance().getActivity().getString(R.string.drarorex_click_more_times));
			return;
		}
		LAST_AUTO_LOGIN_CLICK_TIME = System.currentTimeMillis();
		mView.startLoading();
		// Passes the same "6" argument that accountLogin passes to accountWithPwdLogin.
		autoLogin(model, "6");
	}

}
