/*
 * A presenter that forwards showDetail to its view, which renders the notice detail itself.
 */
package com.dorratra.sdk.presenter;

import com.dorratra.sdk.listener.NoticeDetailView;

public class NoticeDetailPresenter extends BasePresenter<NoticeDetailView> {

	public NoticeDetailPresenter(NoticeDetailView v) {
		super(v);
	}

	public void showDetail() {
		mView.showDetail();

	}

}
