/*
 * Drives the platform-coin recharge screen: it loads the user's coin balance, the payment methods
 * and the recharge tiers from the SDK server, and creates an order for a chosen tier. Each request
 * adds the current user's uid and token to the shared mBaseMap, shows the view's loading state,
 * and ends it in both callbacks. Payment methods are kept in payTypeConfigList, which the pay-type
 * adapter shows and whose row heights setListViewHeightBasedOnChildren adds up. Tiers are appended
 * to coinTierList, and then the grid adapter is notified. setItemData must supply the chosen
 * payment method before createOrder runs, and a successful order opens its pay data as a URI
 * outside the app.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.StringUtils;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.listener.PayConfigCallBack;
import com.dorratra.sdk.listener.PlatformCoinView;
import com.dorratra.sdk.manager.PayManager;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexPayModel;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.model.PlatformCoinTier;
import com.dorratra.sdk.net.HttpHelper;
import com.dorratra.sdk.view.adapter.PayTypeAdapter;
import com.dorratra.sdk.view.adapter.PayTypeItemModel;
import com.dorratra.sdk.view.adapter.PlatformCoinGridAdapter;
import com.dorratra.sdk.view.adapter.PlatformCoinListAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlatformCoinPresenter extends BasePresenter<PlatformCoinView> {

    public PlatformCoinPresenter(PlatformCoinView platformCoinView) {
        super(platformCoinView);
    }
    // 存储用户信息
    public DraroRexUserModel userModel;

    // 支付方式相关
    public PayTypeAdapter mAdapter;// 支付方式适配器
    public PlatformCoinListAdapter coinListAdapter;
    public PlatformCoinGridAdapter mGridAdapter;
    /**
     * Pay-type list whose height is fixed to fit all rows; while it is null,
     * setListViewHeightBasedOnChildren does nothing.
     */
    private ListView listView;
    public List<PlatformCoinTier> coinTierList;
    private ListView coinTierListView;
    /**
     * Read by createOrder for payment_type and upstream_id; null until setItemData is called.
     */
    private PayTypeItemModel itemModel;// 支付方式model
    /**
     * Holds the last total_balance string returned with state 0, and stays empty if no balance
     * query has succeeded.
     */
    private String balance = "";  // 余额

    @Override
    public void init(Activity activity) {
        super.init(activity);
        // Caches the current user once; the request methods below read the user again from
        // SdkManager on every call and do not use this field.
        userModel = SdkManager.getInstance().getCurrentUser();
    }

    /**
     * 查询代币余额
     */
    public void queryBalance() {
        mView.startLoading();
        String url = SdkManager.getInstance().getUrl("/sdk/v1/pay/query_balance");
        // mBaseMap is shared by every request of this presenter, so refreshBaseMap runs before the
        // uid and token keys are added.
        this.refreshBaseMap();
        DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
        mBaseMap.put("uid", userModel.getUin());
        mBaseMap.put("token", userModel.getToken());
        HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
            @Override
            public void success(BaseModel model) {
                mView.endLoading();
                Logger.showLogD("查询到的代币余额：" + model.getData());
                JSONObject jsonObject = JSON.parseObject(model.getData());
                int state = jsonObject.getIntValue("state");
                // Only state 0 updates the balance; any other state ends the loading and shows
                // nothing.
                if (state == 0) {
                    balance = jsonObject.getString("total_balance");
                    // The text is built as label：(balance label：value), so a total_balance of 120
                    // appears inside the parentheses after the balance label.
                    mView.setBalance(SdkManager.getInstance().getActivity().getString(R.string.sdk_charge_text13) + "：("+SdkManager.getInstance().getActivity().getResources().getString(R.string.drarorex_pay_balance)+"："+ balance+")");
                }
            }

            @Override
            public void failed(int error, String msg) {
                mView.endLoading();
                Logger.showLogD("查询到的代币余额失败：" + error + ",message:" + msg);

                // An empty server message is replaced by the generic network-error string, so the
                // toast is never blank.
                if (TextUtils.isEmpty(msg)) {
                    msg = mActivity.getString(R.string.drarorex_network_error);
                }
                ToastUtil.show(mActivity, msg);
            }
        });
    }

    /**
     * 创建平台币订单
     */
    public void createOrder(PlatformCoinTier coinTier) {
        mView.startLoading();
        String url = SdkManager.getInstance().getUrl("/sdk/v1/pay/create_platform_order"); // 支付创建订单
        this.refreshBaseMap();
        DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
        mBaseMap.put("uid", userModel.getUin());
        mBaseMap.put("token", userModel.getToken());
        // itemModel supplies the chosen method's pay code and upstream id, so setItemData must
        // have been called first.
        mBaseMap.put("payment_type", itemModel.payCode);
        mBaseMap.put("subject", "buy point");
        mBaseMap.put("upstream_id", itemModel.upstreamId);
        // tier_id is the id parsed from the tier list response in queryRechargeTierList.
        mBaseMap.put("tier_id", coinTier.getId());
        HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
            @Override
            public void success(BaseModel model) {
                mView.endLoading();
                Logger.showLogD("支付创建订单成功：" + model);
                DraroRexPayModel payModel = JSON.parseObject(model.getData(), DraroRexPayModel.class);
                // A non-zero state ends the loading without any feedback to the user.
                if (payModel.getState() == 0) {
                    String payData = payModel.getPayData();
                    // A missing payment link means this method has no page to open, so the user is
                    // told to try another method.
                    if (TextUtils.isEmpty(payData)) {
                        ToastUtil.show(SdkManager.getInstance().getActivity(), "暂未开放,请尝试其他支付方式");
                        return;
                    }
                    // The pay data is treated as a URI and passed to ACTION_VIEW. If no app can
                    // view it, ActivityNotFoundException is caught and a no-browser toast is shown
                    // instead of crashing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payData));
                        SdkManager.getInstance().getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show(SdkManager.getInstance().getActivity(), "设备上没有安装浏览器");
                    }

                }
            }

            @Override
            public void failed(int error, String msg) {
                mView.endLoading();

                if (TextUtils.isEmpty(msg)) {
                    msg = mActivity.getString(R.string.drarorex_network_error);
                }
                ToastUtil.show(mActivity, msg);
                Logger.showLogD("create order fail：" + error + ",message:" + msg);
            }
        });
    }


    /**
     * 获取支付方式配置
     */
    public void getPayConfig() {
        // Delegates the fetch to PayManager. The result replaces payTypeConfigList with its first
        // entry selected, and the adapter and list height are refreshed only when an adapter is
        // attached.
        PayManager.getInstance().requestPayTypeList(mView, new PayConfigCallBack() {
            @Override
            public void onResult(List<PayTypeItemModel> data) {
                initPayTypeConfig(data);
                if (mAdapter != null) {
                    mAdapter.setDataList(payTypeConfigList);
                    mAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren();
                }
            }
        });
    }

    /**
     * Fetches the pay config directly and appends the parsed entries to payTypeConfigList through
     * getItemDataList, so mAdapter must be set before a response arrives.
     */
    public void getPayConfig1() {
        mView.startLoading();
        String url = SdkManager.getInstance().getUrl("/sdk/v1/pay/get_pay_config"); // 支付渠道
        this.refreshBaseMap();
        DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
        mBaseMap.put("uid", userModel.getUin());
        mBaseMap.put("token", userModel.getToken());
        HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
            @Override
            public void success(BaseModel model) {
                mView.endLoading();
                Logger.showLogD("查询到的支付列表：" + model.getData());
                List<Object> dataList = JSON.parseArray(model.getData());
                List<PayTypeItemModel> payTypeList = getItemDataList();
                for (int i = 0; i < dataList.size(); i++) {
                    JSONObject jsonObject = (JSONObject) dataList.get(i);
                    PayTypeItemModel payType = new PayTypeItemModel();
                    // Only the first entry of this response is preselected; if three methods come
                    // back, index 0 gets isChoose true and the other two false.
                    boolean choice = i == 0; // 默认选择第一个
                    payType.isChoose = choice;
                    String payCode = jsonObject.getString("pay_code");
                    String name = jsonObject.getString("name");
                    String icon = jsonObject.getString("icon");
                    payType.payCode = payCode;
                    payType.name = name;
                    // getIntValue returns a primitive, so an absent upstreamId key becomes 0.
                    payType.upstreamId = jsonObject.getIntValue("upstreamId"); // 上游id
                    payType.iconResUrl = icon;
                    payTypeList.add(payType);
                }
                Logger.showLogD("查询到的支付列表数量：" + payTypeList.size());
                mAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren();
            }

            @Override
            public void failed(int error, String msg) {
                mView.endLoading();
                Logger.showLogD("查询到的支付列表失败：" + error + ",message:" + msg);
                if (TextUtils.isEmpty(msg)) {
                    msg = mActivity.getString(R.string.drarorex_network_error);
                }
                ToastUtil.show(mActivity, msg);
            }
        });
    }


    /**
     * Returns the live list rather than a copy, so callers and adapters see later changes.
     */
    public List<PayTypeItemModel> getItemDataList() {
        return payTypeConfigList;
    }

    private List<PayTypeItemModel> payTypeConfigList = new ArrayList<>();

    /**
     * 初始化支付方式列表
     */
    public void initPayTypeConfig(List<PayTypeItemModel> dataList) {
        // The list is cleared and refilled in place, so anything holding it keeps seeing its
        // contents. The passed models are the same objects, so their isChoose flags are changed as
        // well.
        payTypeConfigList.clear();
        payTypeConfigList.addAll(dataList);
        for (int i = 0; i < payTypeConfigList.size(); i++) {
            payTypeConfigList.get(i).isChoose = false;
        }
        // Exactly one method ends up chosen, the first; an empty input leaves none chosen.
        if (payTypeConfigList.size() > 0) {
            payTypeConfigList.get(0).isChoose = true;
        }
    }


    /**
     * 设置支付列表
     *
     * @param listView
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Sets the pay-type ListView height to the sum of all row heights plus dividers, so every
     * method is laid out at full height. It returns early until both the list and the adapter are
     * set.
     */
    public void setListViewHeightBasedOnChildren() {
        if (listView == null || mAdapter == null) {
            return;
        }
        // Posted to the view, so the measuring and the layout change run on the UI thread.
        listView.post(() -> {
            int totalHeight = 0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View listItem = mAdapter.getView(i, null, listView);
                // Each row is inflated fresh, with no recycled view, and measured with an
                // unspecified size through measure(0, 0).
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            int dividerHeight = listView.getDividerHeight();
            // Dividers sit only between rows: three rows of 120 px with a 2 px divider give 360 +
            // 2 × 2 = 364 px.
            totalHeight += dividerHeight * (mAdapter.getCount() - 1);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();
            Logger.showLogD("setListViewHeightBasedOnChildren："+totalHeight);
        });
    }

    public void setItemData(PayTypeItemModel itemModel) {
        this.itemModel = itemModel;
    }

    public void setCoinTierListView(ListView coinTierListView) {
        this.coinTierListView = coinTierListView;
    }

    public List<PlatformCoinTier> getCoinTierList() {
        // Creates the list lazily, so every call returns the same non-null list.
        if (coinTierList == null) {
            coinTierList = new ArrayList<>();
        }
        return coinTierList;
    }

    /**
     * 查询档位列表
     */
    public void queryRechargeTierList() {
        mView.startLoading();
        String url = SdkManager.getInstance().getUrl("/sdk/v1/pay/platform_recharge_tier");
        // 获取用户信息
        DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
        this.refreshBaseMap();
        mBaseMap.put("uid", userModel.getUin());
        mBaseMap.put("token", userModel.getToken());
        HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
            @Override
            public void success(BaseModel model) {
                mView.endLoading();
                // An empty data string leaves the tier list untouched.
                if (!StringUtils.isEmpty(model.getData())) {
                    JSONArray dataList = JSON.parseArray(model.getData());
                    // Parsed tiers are appended to the list from getCoinTierList.
                    List<PlatformCoinTier> tierList = getCoinTierList();
                    for (int i = 0; i < dataList.size(); i++) {
                        JSONObject jsonObject = dataList.getJSONObject(i);
                        PlatformCoinTier tier = new PlatformCoinTier();
                        tier.setId(jsonObject.getIntValue("id"));
                        tier.setCurrency(jsonObject.getString("currency"));
                        // amount and discount are read as floats and the coin counts as ints;
                        // absent keys become 0.
                        tier.setAmount(jsonObject.getFloatValue("amount"));
                        tier.setCoinCount(jsonObject.getIntValue("coin_count"));
                        tier.setCoinBonus(jsonObject.getIntValue("coin_bonus"));
                        tier.setDiscount(jsonObject.getFloatValue("discount"));
                        tierList.add(tier);
                    }
                    // The grid adapter is notified only if one has been attached.
                    if (mGridAdapter != null)
                        mGridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(int error, String msg) {
                mView.endLoading();
                Logger.showLogD("查询到的代币余额失败：" + error + ",message:" + msg);

                if (TextUtils.isEmpty(msg)) {
                    msg = mActivity.getString(R.string.drarorex_network_error);
                }
                ToastUtil.show(mActivity, msg);
            }
        });
    }
}
