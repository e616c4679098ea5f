/*
 * Fetches the current user's platform-coin payment records. It posts uid, token and pageNum to the
 * record endpoint. On success it parses the data as a JSON array and adds each converted
 * PlatformCoinModel to the view one at a time. setPageNum can only reset the page to 1.
 */
package com.dorratra.sdk.presenter;

import com.dorratra.sdk.common.Logger;
import com.dorratra.sdk.common.StringUtils;
import com.dorratra.sdk.listener.PackNetCallBack;
import com.dorratra.sdk.listener.PlatformCoinHistoryView;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.dorratra.sdk.model.BaseModel;
import com.dorratra.sdk.model.PlatformCoinModel;
import com.dorratra.sdk.net.HttpHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PlatformCoinHistoryPresenter extends BasePresenter<PlatformCoinHistoryView> {

	/**
	 * Page number sent with each request; it starts at 1.
	 */
	private int pageNum = 1;

	public PlatformCoinHistoryPresenter(PlatformCoinHistoryView v) {
		super(v);
	}

	public void getHistoryList() {
		mView.startLoading();

		String url = SdkManager.getInstance().getUrl("/sdk/v1/pay/platform_pay_record");

		refreshBaseMap();
		// uid and token are read from the current user at call time, not cached.
		DraroRexUserModel userModel = SdkManager.getInstance().getCurrentUser();
		mBaseMap.put("uid", userModel.getUin());
		mBaseMap.put("token", userModel.getToken());
		mBaseMap.put("pageNum", pageNum);
		HttpHelper.getInstance().post(url, mBaseMap, new PackNetCallBack() {
			@Override
			public void failed(int code, String message) {
				Logger.showLogD("获取平台币记录失败: " + message);
				mView.endLoading();
			}

			@Override
			public void success(BaseModel model) {
				mView.endLoading();
				Logger.showLogD("获取平台币记录data: " + model);

				// An empty data payload ends here with loading already dismissed and no rows
				// added.
				if (StringUtils.isEmpty(model.getData())) {
					return;
				}
				JSONArray array = JSON.parseArray(model.getData());
				for (int i = 0; i < array.size(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					// An element that fails to convert is silently skipped, so the other records
					// still reach the view.
					try {
						PlatformCoinModel coinModel = jsonObject.toJavaObject(PlatformCoinModel.class);
						mView.addHistoryList(coinModel);
					} catch (Exception e) {
					}
				}
				Logger.showLogD("获取平台币记录成功: " + array);
			}
		});
	}

	/**
	 * 仅在传入第1页时生效
	 */
	public void setPageNum(int pageNum) {
		// Any value other than 1 is ignored; for example, setPageNum(3) leaves pageNum as it was.
		if (pageNum == 1) {
			this.pageNum = pageNum;
		}
	}
}
