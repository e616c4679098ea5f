/*
 * Loads notices synchronously from MessageManager and hands the whole list to the view. Loading is
 * started and ended around the read, so endLoading runs before the list reaches the view.
 */
package com.dorratra.sdk.presenter;

import com.dorratra.sdk.listener.NoticeListView;
import com.dorratra.sdk.manager.MessageManager;
import com.dorratra.sdk.model.NoticeModel;
import com.dorratra.sdk.view.adapter.NoticeAdapter;

import java.util.List;

public class NoticeListPresenter extends BasePresenter<NoticeListView> {

	public NoticeAdapter mAdapter;

	public NoticeListPresenter(NoticeListView v) {
		super(v);
	}

	public void getMessageList() {
		mView.startLoading();
		List<NoticeModel> list = MessageManager.getInstance().getNoticeList();
		mView.endLoading();
		mView.addMessageList(list);
	}

	public void showDetail() {
	}

}
