/*
 * Drives the pay page: it loads the payment types, remembers the one chosen, creates the order and
 * checks the platform-coin balance. The order of calls matters: init zeroes the shared request
 * times, getPayConfig fills payTypeConfigList through PayManager, setPayCode must come before pay,
 * and pay sends the current user, payment data and role info to create_order. On success, a
 * balance payment ends the flow at once, while any other type opens the returned payData address.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorratra.sdk.DraroRexConfig;
import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.listener.PayConfigCallBack;
import com.dorratra.sdk.listener.PayView;
import com.dorratra.sdk.manager.PayManager;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexPayModel;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.model.PaymentData;
import com.dorratra.sdk.model.XStatInfo;
import com.dorratra.sdk.net.HttpHelper;
import com.dorratra.sdk.view.adapter.PayTypeAdapter;
import com.dorratra.sdk.view.adapter.PayTypeItemModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayPresenter extends BasePresenter<PayView> {

	public PayTypeAdapter mAdapter;
	/**
	 * The chosen payment type's code, where "balance" means payment from platform coins. pay sends
	 * it as payment_type and compares it again on success, so setPayCode must be called first.
	 */
	private String payCode;
	private int upstreamId;
	private PaymentData paymentData;

	/**
	 * One list instance for the object's whole life. initPayTypeConfig clears and refills it, so
	 * an adapter holding what getPayTypeConfigList returned sees the new items after
	 * notifyDataSetChanged.
	 */
	private List<PayTypeItemModel> payTypeConfigList;

	public PayPresenter(PayView v) {
		super(v);
		payTypeConfigList = new ArrayList<>();
	}

	public void doExecPay(DraroRexPayModel model) {
	}

	public int getBalance() {
		try {
			// new BigDecimal(float) takes the float's exact binary value and intValue drops the
			// fraction, so a balance of 12.9 gives 12. NaN or infinity throws and gives 0.
			BigDecimal balance = new BigDecimal(DraroRexConfig.balance);
			return balance.intValue();
		} catch (Exception e) {
			return 0;
		}
	}

	public String getPayCode() {
		return payCode;
	}

	public void getPayConfig() {
		PayManager.getInstance().requestPayTypeList(mView, new PayConfigCallBack() {
			@Override
			public void onResult(List<PayTypeItemModel> list) {
				initPayTypeConfig(list);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	public List<PayTypeItemModel> getPayTypeConfigList() {
		return payTypeConfigList;
	}

	@Override
	public void init(Activity activity) {
		super.init(activity);
		// Zeroing the shared request times lets the first queryBalance after the page opens go
		// through at once.
		DraroRexConfig.lastReqPayConfigTime = 0L;
		DraroRexConfig.lastReqBalanceTime = 0L;
	}

	public void initPayTypeConfig(List<PayTypeItemModel> tempList) {
		payTypeConfigList.clear();
		payTypeConfigList.addAll(tempList);
		for (int i = 0; i < payTypeConfigList.size(); i++) {
			payTypeConfigList.get(i).isChoose = false;
		}
		// 不是余额支付 默认选中第一个支付
		if (!mView.isSelectBalance() && payTypeConfigList.size() > 0) {
			payTypeConfigList.get(0).isChoose = true;
		}
	}

	public void pay() {
		mView.startLoading();
		String url = SdkManager.getInstance().getUrl("/sdk/v1/pay/create_order");
		refreshBaseMap();

		DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
		paymentData = SdkManager.getInstance().getPaymentData();

		mBaseMap.put("uid", userModel.getUin());
		mBaseMap.put("token", userModel.getToken());

		mBaseMap.put("item_id", paymentData.getItemId());
		mBaseMap.put("game_order_id", paymentData.getGameOrderId());
		mBaseMap.put("subject", paymentData.getItemName());
		mBaseMap.put("detail", paymentData.getDescription());
		mBaseMap.put("amount", paymentData.getAmount());
		mBaseMap.put("extra_param", paymentData.getExtraParam());

		mBaseMap.put("payment_type", payCode);
		mBaseMap.put("upstream_id", upstreamId);

		XStatInfo statInfo = SdkManager.getInstance().getStatInfo();
		// Role info is attached as a JSON string under data only when the game has reported some;
		// otherwise the key is left out.
		if (statInfo != null) {
			String statInfoStr = JSON.toJSONString(statInfo);
			mBaseMap.put("data", statInfoStr);
		}

		HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
			@Override
			public void failed(int code, String message) {
				mView.endLoading();
				Logger.showLogD("支付创单失败：" + code + ",message:" + message);
				String str = TextUtils.isEmpty(message) ? mActivity.getString(R.string.drarorex_network_error) : message;
				ToastUtil.show(mActivity, str);
			}

			@Override
			public void success(BaseModel model) {
				mView.endLoading();
				Logger.showLogD("支付创单成功：" + model.getData());
				DraroRexPayModel payMode = JSON.parseObject(model.getData(), DraroRexPayModel.class);
				Logger.showLogD("支付创单成功：" + payMode.toString());

				if (payMode.getState() == 0) {
					//判断是否是余额支付
					if (payCode.equals("balance")) {
						// For a balance payment, creating the order is itself treated as the
						// payment, so the game is told PAY_SUCCESS before the page closes.
						SdkManager.getInstance().onResult(JSSdkConstants.PAY_SUCCESS, "pay success");
						// 支付成功
						if (mActivity != null && !mActivity.isFinishing()) {
							if (SdkManager.getInstance().getFragmentList() != null) {
								SdkManager.getInstance().getFragmentList().clear();
							}
							if (SdkManager.getInstance().getRouterManager() != null) {
								SdkManager.getInstance().getRouterManager().clear();
							}
							mActivity.finish();
						}
					} else {
						//判断payData是否为空
						if (TextUtils.isEmpty(payMode.getPayData())) {
							ToastUtil.show(SdkManager.getInstance().getActivity(), payMode.getMsg());
							return;
						}

						try {
							// payData is opened as a URI with ACTION_VIEW from the SDK's activity,
							// so the payment page is handled by whichever app accepts that
							// address.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payMode.getPayData()));
							SdkManager.getInstance().getActivity().startActivity(intent);

							// Only an order in TRADE_START moves the page to the confirm view,
							// with the order id, and only after the external page has been
							// launched.
							if (payMode.getPayStatus().equals("TRADE_START")) {
								mView.goConfirmView(payMode.getOrderId());
							}
						} catch (ActivityNotFoundException anfe) {
							ToastUtil.show(SdkManager.getInstance().getActivity(), "No browser installed on the device");
						}

					}
				}
			}
		});

	}

	/**
	 * 查询代币余额
	 */
	public void queryBalance(final PackNetCallBack callback) {
		long time = System.currentTimeMillis();
		// A request within five seconds of the last is skipped, and the callback is never called.
		// With the last request at 10,000 ms, a call at 13,000 is dropped (10,000 > 8,000) and one
		// at 15,001 goes out.
		if (DraroRexConfig.lastReqBalanceTime > (time - 5L * 1000L)) {
			// 小于5秒钟内，不能重复请求该接口
			mView.endLoading();
			return;
		}
		// The time is stamped before the request is sent, so even a failed request holds off the
		// next one for five seconds.
		DraroRexConfig.lastReqBalanceTime = time;
		mView.startLoading();

		String url = SdkManager.getInstance().getUrl("/sdk/v1/pay/query_balance");
		refreshBaseMap();

		DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
		mBaseMap.put("uid", userModel.getUin());
		mBaseMap.put("token", userModel.getToken());
		HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
			@Override
			public void failed(int code, String message) {
				mView.endLoading();
				Logger.showLogD("查询到的代币余额失败：" + code + ",message:" + message);
				String str = TextUtils.isEmpty(message) ? mActivity.getString(R.string.drarorex_network_error) : message;
				ToastUtil.show(mActivity, str);
			}

			@Override
			public void success(BaseModel model) {
				mView.endLoading();
				JSONObject jsonObject = JSON.parseObject(model.getData());
				// The shared balance changes only when the response carries total_balance. The
				// callback is called on success only, never on failure.
				if (jsonObject.containsKey("total_balance")) {
					DraroRexConfig.balance = jsonObject.getFloatValue("total_balance");
				}
				if (callback != null) {
					callback.success(model);
				}
			}
		});
	}

	public void setPayCode(String payCode, int upstreamId) {
		this.payCode = payCode;
		this.upstreamId = upstreamId;
	}
}
