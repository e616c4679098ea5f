/*
 * Presenter for the mail list: getMessageList reads MessageManager's mail list and passes it to
 * the view.
 */
package com.dorratra.sdk.presenter;

import com.dorratra.sdk.listener.MessageView;
import com.dorratra.sdk.manager.MessageManager;
import com.dorratra.sdk.model.MessageModel;
import com.dorratra.sdk.view.adapter.MessageAdapter;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageView> {

	public MessageAdapter mAdapter;

	public MessagePresenter(MessageView v) {
		super(v);
	}

	public void getMessageList() {
		mView.startLoading();
		// The read is synchronous, so the loading state starts and ends around it straight away.
		List<MessageModel> list = MessageManager.getInstance().getMailList();
		mView.endLoading();
		mView.addMessageList(list);
	}

	public void showDetail() {
	}

}
