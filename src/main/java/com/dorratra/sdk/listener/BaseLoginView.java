/*
 * Login-flow screen contract that adds named page navigation and activity-result forwarding to
 * BaseView.
 */
package com.dorratra.sdk.listener;

import android.content.Intent;

public interface BaseLoginView extends BaseView{
    public void toNextPage(String page);
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
