package com.dorratra.sdk.presenter;

import com.dorratra.sdk.listener.NoticeDetailView;

public class NoticeDetailPreenter extends BasePresenter<NoticeDetailView> {

	public NoticeDetailPreenter(NoticeDetailView v) {
		super(v);
	}

	public void showDetail() {
		mView.showDetail();

	}

}
