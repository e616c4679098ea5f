/*
 * Presenter for the additional login options screen; all behaviour comes from BaseLoginPresenter.
 */
package com.dorratra.sdk.presenter;

import android.app.Activity;

import com.dorratra.sdk.listener.MoreLoginView;

public class MoreLoginPresenter extends BaseLoginPresenter<MoreLoginView> {

	public MoreLoginPresenter(MoreLoginView v) {
		super(v);
	}

	@Override
	public void init(Activity activity) {
		super.init(activity);
	}
}
