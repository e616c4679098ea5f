/*
 * Fetches the current user's gift list from the server and caches it as GiftModel objects in a
 * process-wide singleton. requestGiftList throttles itself. A request is skipped and success
 * reported at once when the last successful fetch is under 1 s old, or under 10 s old once any
 * request has been made. Callers then read the cached list through getGiftModelList. On success
 * the list is cleared and rebuilt before the callback fires. On failure the callback gets
 * DEFAULT_FAILED and a toast shows the server message or a network-error string.
 */
package com.dorratra.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.DraroRexCallBack;
import com.dorratra.sdk.listener.BaseView;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.model.GiftModel;
import com.dorratra.sdk.net.HttpHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftMananger {
    public static GiftMananger getInstance(){
        return GiftMananger.SingletonHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first initialised, which the first
     * getInstance call triggers.
     */
    public static class SingletonHolder {
        public static final GiftMananger instance = new GiftMananger();
        public static GiftMananger getInstance(){
            return instance;
        }
    }

    /**
     * Shared cache rebuilt in place by each successful fetch; getGiftModelList returns this same
     * object, so holders see it cleared and refilled.
     */
    private List<GiftModel> giftModelList = new ArrayList<>();


    /**
     * Time in ms of the last successful fetch; while it is still 0, both throttle checks fail and
     * the first call always posts.
     */
    public long lastQueryTime = 0;

    /**
     * Set before the post goes out and never reset, so a failed request still counts as having
     * queried.
     */
    private boolean hasQuery = false;
    public void requestGiftList(BaseView view, final DraroRexCallBack callBack){
        // Example: last success at t=100000 ms. A call at t=100600 gives 600 < 1000 and is skipped
        // here. At t=105000 the gap is 5000, which is under 10000 with hasQuery set, so it is
        // skipped too. At t=111000 a new request goes out.
        if(System.currentTimeMillis() - lastQueryTime < 1000){
            callBack.onResult(JSSdkConstants.DEFAULT_SUCCESS, "");
            return;
        } else if(hasQuery && System.currentTimeMillis() - lastQueryTime < 1000 * 10){
            callBack.onResult(JSSdkConstants.DEFAULT_SUCCESS, "");
            return;
        }
        // Loading starts only when a request really goes out, and both callback paths end it.
        view.startLoading();

        SdkManager sdkManager = SdkManager.getInstance();
        final Activity activity = sdkManager.getActivity();
        String url = sdkManager.getUrl("/sdk/v1/gift/gift_list");
        DraroRexUserModel model = sdkManager.getCurrentUser();
        Map<String, Object> object = new HashMap<>();
        object.put("uid", model.getUin());
        object.put("token", model.getToken());

        hasQuery = true;
        HttpHelper.getInstance().post(url, object, new PackNetCallBack() {
            @Override
            public void success(BaseModel data) {
                view.endLoading();
                // Stamped only on success, so a failure does not move the throttle window.
                lastQueryTime = System.currentTimeMillis();
                // The data must be a JSON array whose elements are objects, because each element
                // is cast to JSONObject.
                List giftList = JSON.parseArray(data.getData());
                // Clearing here rather than before the post keeps the old list readable while
                // loading and after a failure.
                giftModelList.clear();
                for(int i = 0; i < giftList.size(); i++){
                    JSONObject giftObject = (JSONObject) giftList.get(i);
                    Logger.showLogD("查询到的GIFT：" + giftObject);
                    GiftModel giftModel = new GiftModel();
                    // fastjson's getIntValue and getLongValue yield 0 for a missing key, while
                    // getString yields null.
                    giftModel.setGiftId(giftObject.getIntValue("id"));
                    giftModel.setTitle(giftObject.getString("title"));
                    giftModel.setContent(giftObject.getString("content"));
                    giftModel.setGiftType(giftObject.getIntValue("type"));
                    giftModel.setCondStatus(giftObject.getIntValue("cond_state"));
                    giftModel.setCode(giftObject.getString("union_code"));
                    giftModel.setLimitTime(giftObject.getLongValue("limit_time"));
                    giftModel.setGroupLink(giftObject.getString("group_link"));
                    giftModelList.add(giftModel);
                }
                Logger.showLogD("查询到的GIFT列表：" + giftModelList.size());
                // The result string is empty; the data itself is read from getGiftModelList.
                callBack.onResult(JSSdkConstants.DEFAULT_SUCCESS, "");
            }

            @Override
            public void failed(int code, String msg) {
                view.endLoading();
                Logger.showLogD("查询到的支付列表失败：" + code + ",message:" + msg);
                // Falls back to the localised network-error string when the server message is null
                // or empty.
                String showMsg = TextUtils.isEmpty(msg) ? activity.getString(R.string.drarorex_network_error) : msg;
                callBack.onResult(JSSdkConstants.DEFAULT_FAILED, "");

                ToastUtil.show(activity, showMsg);
            }
        });
    }

    public List<GiftModel> getGiftModelList() {
        return giftModelList;
    }

    public void setGiftModelList(List<GiftModel> giftModelList) {
        this.giftModelList = giftModelList;
    }
}
