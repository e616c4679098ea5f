/*
 * Asks the server for an order's payment status while a user is logged in and routes the view by
 * the answer: a paid order goes to toMain(true), and anything else goes back to payment through
 * backPay.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.ConfirmOrderView;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.net.HttpHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderView> {
    public ConfirmOrderPresenter(ConfirmOrderView mView) {
        super(mView);
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
    }

    /**
     * 查詢訂單(请求后台接口)
     *
     * @param orderId 订单id
     */
    public void queryOrder(String orderId) {
        // When logged out, the method returns without touching the view.
        if (!SdkManager.getInstance().isLogin()) {
            return;
        }
        // Reuses the inherited map, so init must have run.
        refreshBaseMap();
        mBaseMap.put("order_id", orderId);
        String url = SdkManager.getInstance().getUrl("/sdk/v1/pay/query_order");
        HttpHelper.getInstance().
                post(url, mBaseMap, new PackNetCallBack() {
                    @Override
                    public void success(BaseModel msg) {
                        Logger.showLogD("查詢订单: " + msg);
                        // Only state 0 with a "pay_status" field routes. "TRADE_SUCCESS" in any
                        // letter case counts as paid and any other status goes back to payment,
                        // while a non-zero state or a missing field leaves the view untouched.
                        if (msg.getState() == 0) {
                            JSONObject object = JSON.parseObject(msg.getData());
                            if (object.containsKey("pay_status")) {
                                if (object.getString("pay_status").equalsIgnoreCase("trade_success")) {
                                    mView.toMain(true);
                                } else {
                                    mView.backPay();
                                }
                            }
                        }
                    }

                    @Override
                    public void failed(int code, String msg) {
                        // A failed request shows the server message, or the network error text
                        // when that message is empty, and always returns to payment.
                        String  remind = msg;
                        if (TextUtils.isEmpty(remind)) {
                            remind =SdkManager.getInstance().getActivity().getString(R.string.drarorex_network_error);
                        }
                        ToastUtil.show(SdkManager.getInstance().getActivity(), remind);
                        mView.backPay();
                    }
                });
    }
}
