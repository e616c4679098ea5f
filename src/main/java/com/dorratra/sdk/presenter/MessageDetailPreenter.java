package com.dorratra.sdk.presenter;

import com.dorratra.sdk.listener.MessageDetailView;

public class MessageDetailPreenter extends BasePresenter<MessageDetailView> {


	public MessageDetailPreenter(MessageDetailView v) {
		super(v);
	}

	public void showDetail() {
		mView.showDetail();
	}

}
