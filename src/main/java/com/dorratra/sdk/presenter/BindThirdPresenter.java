/*
 * Builds the bind-status list for the signed-in account without any request. getBindListInfo takes
 * the login types from SdkManager's cached config and drops "code" and "yk"; refreshData then
 * creates an unbound BindModel for each "ap" entry. A bindings JSON is then built from the current
 * user's bind user, stored in BindInfoTools and fed to analyseData. analyseData marks matching
 * models as bound, gives them a display name and hands the list to the view.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.BindInfoTools;
import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.listener.BindThirdView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.BindDetailModel;
import com.dorratra.sdk.model.BindModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BindThirdPresenter extends BasePresenter<BindThirdView> {

    public BindThirdPresenter(final BindThirdView mView) {
        super(mView);
    }

    /**
     * Replaced on every getBindListInfo call, so models from an earlier call are never reused.
     */
    public ArrayList<BindModel> mBindList = new ArrayList<>();

    @Override
    public void init(Activity activity) {
        super.init(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 解析绑定三方信息的数据
     */
    private void analyseData(String result) {
        // Expects an object with an "accesses" array whose entries carry login_type and,
        // optionally, name or email.
        JSONArray jsArray = JSON.parseObject(result).getJSONArray("accesses");
        List<BindDetailModel> accesses = JSON.parseArray(String.valueOf(jsArray), BindDetailModel.class);
        String code = "-";
        for (int i = 0; i < accesses.size(); i++) {
            BindDetailModel temp = accesses.get(i);
            for (int j = 0; j < mBindList.size(); j++) {
                BindModel model = mBindList.get(j);
                // Entries are matched by type; for a match the shown name is the entry's name,
                // else its masked e-mail, else "-". Example: {"login_type":"ap","name":"u1"}
                // against the "ap" model marks it bound with nickname "u1".
                if (model.getBindType().equals(temp.getLogin_type())) {
                    model.setBindState(true);
                    if (!TextUtils.isEmpty(temp.getName())) {
                        code = temp.getName();
                    } else if (!TextUtils.isEmpty(temp.getEmail())) {
                        code = Utils.hideEmailInfo(temp.getEmail());
                    } else {
                        code = "-";
                    }
                    model.setBindNickName(code);
                }
                mBindList.set(j, model);
            }
        }
        mView.endLoading();
        mView.thirdBindInfo(mBindList);
        mView.showView();
    }

    /**
     * 刷新配置
     */
    private void refreshData(List<String> strings) {
        for (int i = 0; i < strings.size(); i++) {
            String s = strings.get(i);
            // Only "ap" produces a model; any other type left after the filter yields no row.
            if (s.equals("ap")) {
                BindModel model = new BindModel();
                model.setBindType("ap");
                model.setBindState(false);
                model.setBindThirdName(mActivity.getString(R.string.drarorex_account));
                mBindList.add(model);
                model.setImageResouce(R.drawable.drarorex_login_mailbox);
            }
        }
    }

    //刷新config list数据
    public void getBindListInfo() {
        // When no one is logged in, the method returns before loading starts and leaves the view
        // as it is.
        if (!SdkManager.getInstance().isLogin()) {
            return;
        }
        mView.startLoading();
        mBindList = new ArrayList<>();
        List<String> strings = SdkManager.getInstance().getLoginCachesModel().getList();
        Logger.showLogD("bind getLoginCachesModel" + strings);
        // Example: cached types ["ap","code","yk"] leave ["ap"]; ["code"] alone leaves an empty
        // list, which shows the bind-list error and backs out of the view.
        if (strings != null && strings.size() > 0) {
            strings.remove("code");
            strings.remove("yk");
        }
        if (strings == null || strings.isEmpty()) {
            Logger.showLogD("bind config is empty");
            ToastUtil.show(mActivity, mActivity.getString(R.string.drarorex_get_bind_list_error));
            mView.backPress();
            return;
        }
        refreshData(strings);
        // The account's bindings, kept for getAccountInfo(): its e-mail, once one is bound.
        JSONArray accesses = new JSONArray();
        String bindUser = SdkManager.getInstance().getCurrentUser().getBindUser();
        // An empty bind user leaves accesses empty, so the "ap" row stays unbound and gets no
        // nickname.
        if (!TextUtils.isEmpty(bindUser)) {
            JSONObject access = new JSONObject();
            access.put("login_type", "ap");
            access.put("name", bindUser);
            accesses.add(access);
        }
        JSONObject bindInfo = new JSONObject();
        bindInfo.put("accesses", accesses);
        BindInfoTools.getInstance().setBindInfo(bindInfo.toJSONString());
        analyseData(BindInfoTools.getInstance().getBindInfo());
    }


}
