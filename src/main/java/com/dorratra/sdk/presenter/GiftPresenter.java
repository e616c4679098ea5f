/*
 * Presenter for the gift list. getMessageList asks GiftMananger to fetch the gifts and, only on
 * DEFAULT_SUCCESS, reads the manager's stored list and passes it to the view.
 */
package com.dorratra.sdk.presenter;

import com.dorratra.sdk.common.JSSdkConstants;
import com.dorratra.sdk.listener.DraroRexCallBack;
import com.dorratra.sdk.listener.GiftView;
import com.dorratra.sdk.manager.GiftMananger;
import com.dorratra.sdk.model.GiftModel;
import com.dorratra.sdk.view.adapter.GiftAdapter;

import java.util.List;

public class GiftPresenter extends BasePresenter<GiftView> {

	public GiftAdapter mAdapter;

	public GiftPresenter(GiftView v) {
		super(v);
	}

	public void getMessageList() {
		GiftMananger.getInstance().requestGiftList(mView, new DraroRexCallBack() {
			@Override
			public void onResult(int code, String msg) {
				// Any other code leaves the view unchanged and shows no error.
				if (code == JSSdkConstants.DEFAULT_SUCCESS) {
					List<GiftModel> list = GiftMananger.getInstance().getGiftModelList();
					mView.addMessageList(list);
				}
			}
		});
	}

	public void showDetail() {
	}

}
