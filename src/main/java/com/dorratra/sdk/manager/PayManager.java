/*
 * Fetches and caches the payment types available to the current user in a singleton, and stores a
 * PaymentData that callers set and read. requestPayTypeList returns the cached list without a
 * request when the last successful fetch is under 1 s old, or under 10 s old with a non-empty
 * list. Otherwise it shows loading, posts the user's uid and token, rebuilds the list and passes
 * it to the callback. On failure it ends loading and shows a toast, and the callback is not
 * invoked.
 */
package com.dorratra.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.BaseView;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.listener.PayConfigCallBack;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.model.PaymentData;
import com.dorratra.sdk.net.HttpHelper;
import com.dorratra.sdk.view.adapter.PayTypeItemModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayManager {
    public static PayManager getInstance(){
        return PayManager.SingletonHolder.getInstance();
    }
    private PayManager(){

    }
    /**
     * The instance is created when this holder is first initialised; the private constructor
     * leaves it as the only instance.
     */
    public static class SingletonHolder {
        public static final PayManager instance = new PayManager();
        public static PayManager getInstance(){
            return instance;
        }
    }

    public void queryProductDetails(List<String> goodsIdList){
    }

    /**
     * Shared list rebuilt in place on each successful fetch and passed to callbacks as this same
     * object, so an earlier result sees the refill.
     */
    public List<PayTypeItemModel> mPayTypeList = new ArrayList<>();
    /**
     * Time in ms of the last successful fetch; 0 until then, so the first call always posts.
     */
    public long lastQueryTime = 0;
    public List<PayTypeItemModel> getPayConfigDataList() {
        return mPayTypeList;
    }
    private PaymentData paymentData;

    public PaymentData getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(PaymentData paymentData) {
        this.paymentData = paymentData;
    }

    /**
     * The null check covers the public field, which callers can reassign.
     */
    public boolean hasPayTypeList(){
        return mPayTypeList != null && mPayTypeList.size() > 0;
    }

    public void requestPayTypeList(BaseView view, final PayConfigCallBack callBack){
        // Example: a success at t=50000 ms returned 3 types. A call at t=50400 is skipped by the 1
        // s check, one at t=58000 by the 10 s check, and one at t=61000 fetches again. Had the
        // fetch returned 0 types, only the 1 s check would apply.
        if(System.currentTimeMillis() - lastQueryTime < 1000){
            callBack.onResult(getPayConfigDataList());
            return;
        } else if(hasPayTypeList() && System.currentTimeMillis() - lastQueryTime < 1000 * 10){
            callBack.onResult(getPayConfigDataList());
            return;
        }
        view.startLoading();

        SdkManager sdkManager = SdkManager.getInstance();
        final Activity activity = sdkManager.getActivity();
        String url = sdkManager.getUrl("/sdk/v1/pay/get_pay_config");
        DraroRexUserModel model = sdkManager.getCurrentUser();
        Map<String, Object> object = new HashMap<>();
        object.put("uid", model.getUin());
        object.put("token", model.getToken());

        HttpHelper.getInstance().post(url, object, new PackNetCallBack() {
            @Override
            public void success(BaseModel data) {
                view.endLoading();
                Logger.showLogD("查询到的支付列表：" + data.getData());
                // Stamped only on success, so a failure does not move the throttle window.
                lastQueryTime = System.currentTimeMillis();
                // The data must be a JSON array of objects, because each element is cast to
                // JSONObject.
                List payList = JSON.parseArray(data.getData());
                // Cleared only once a response arrives, so the old list stays readable while
                // loading and after a failure.
                mPayTypeList.clear();
                for(int i = 0; i < payList.size(); i++){
                    JSONObject payObject = (JSONObject) payList.get(i);
                    PayTypeItemModel model = new PayTypeItemModel();
                    // Each entry starts unselected; getIntValue yields 0 when upstreamId is
                    // missing.
                    model.isChoose = false;
                    String payCode = payObject.getString("pay_code");
                    String name = payObject.getString("name");
                    String icon = payObject.getString("icon");
                    model.payCode = payCode;
                    model.name = name;
                    model.upstreamId = payObject.getIntValue("upstreamId");
                    model.iconResUrl = icon;
                    mPayTypeList.add(model);
                }
                Logger.showLogD("查询到的支付列表数量：" + mPayTypeList.size());
                callBack.onResult(getPayConfigDataList());
            }

            @Override
            public void failed(int code, String msg) {
                // The callback is not invoked here, so the toast is the only report of the
                // failure.
                view.endLoading();
                Logger.showLogD("查询到的支付列表失败：" + code + ",message:" + msg);
                String showMsg = TextUtils.isEmpty(msg) ? activity.getString(R.string.drarorex_network_error) : msg;
                ToastUtil.show(activity, showMsg);
            }
        });
    }
}
