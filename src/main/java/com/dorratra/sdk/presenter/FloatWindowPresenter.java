/*
 * Presenter for the float window's balance line. queryBalance posts the signed-in user's uid and
 * token to query_balance and hands the view a formatted balance string. Unlike
 * PayPresenter.queryBalance, it does not store the balance in DraroRexConfig.
 */
package com.dorratra.sdk.presenter;

import android.text.TextUtils;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.FloatWindowView;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class FloatWindowPresenter extends BasePresenter<FloatWindowView> {

	public DraroRexUserModel userModel;

	public FloatWindowPresenter(FloatWindowView v) {
		super(v);
		// Captured once at construction. queryBalance looks the user up again instead, so a user
		// switch after construction is still picked up there.
		userModel = SdkManager.getInstance().getCurrentUser();
	}

	public void queryBalance() {
		String url = SdkManager.getInstance().getUrl("/sdk/v1/pay/query_balance");
		refreshBaseMap();

		DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
		mBaseMap.put("uid", userModel.getUin());
		mBaseMap.put("token", userModel.getToken());
		HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
			@Override
			public void failed(int code, String message) {
				Logger.showLogD("查询到的代币余额失败：" + code + ",message:" + message);
				// A failure with no message shows the generic network-error string.
				String str = TextUtils.isEmpty(message) ? mActivity.getString(R.string.drarorex_network_error) : message;
				ToastUtil.show(mActivity, str);
			}

			@Override
			public void success(BaseModel model) {
				Logger.showLogD("查询到的代币余额：" + model);
				JSONObject jsonObject = JSON.parseObject(model.getData());
				int state = jsonObject.getIntValue("state");
				// Only state 0 updates the view; any other state leaves the old text in place and
				// shows no message.
				if (state == 0) {
					// total_balance is inserted as the server's text, unparsed, so "12.5" gives
					// "label：(balance label：12.5)" with full-width colons.
					String balance = jsonObject.getString("total_balance");
					mView.setBalance(SdkManager.getInstance().getActivity().getString(R.string.sdk_charge_text13)+"："+"("+SdkManager.getInstance().getActivity().getResources()
							.getString(R.string.drarorex_pay_balance)+"："+balance+")");
				}
			}
		});
	}

}
