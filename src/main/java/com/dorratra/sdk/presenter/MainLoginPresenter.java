/*
 * Presenter for the main login screen: init only delegates to the base class, and loginMore asks
 * the view to switch to the "more" page.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;

import com.dorratra.sdk.listener.MainLoginView;

public class MainLoginPresenter extends BaseLoginPresenter<MainLoginView> {

	public MainLoginPresenter(MainLoginView v) {
		super(v);
	}

	@Override
	public void init(Activity activity) {
		super.init(activity);
	}

	@Override
	public void loginMore() {
		mView.toNextPage("more");
	}
}
