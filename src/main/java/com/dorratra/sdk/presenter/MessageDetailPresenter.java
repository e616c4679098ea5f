/*
 * A presenter that forwards showDetail to its view, which renders the message detail itself.
 */
package com.dorratra.sdk.presenter;

import com.dorratra.sdk.listener.MessageDetailView;

public class MessageDetailPresenter extends BasePresenter<MessageDetailView> {


	public MessageDetailPresenter(MessageDetailView v) {
		super(v);
	}

	public void showDetail() {
		mView.showDetail();
	}

}
