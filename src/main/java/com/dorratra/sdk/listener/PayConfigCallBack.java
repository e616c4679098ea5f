/*
 * Callback that delivers the payment type list; PayManager passes its own cached list object.
 */
package com.dorratra.sdk.listener;

import com.dorratra.sdk.view.adapter.PayTypeItemModel;

import java.util.List;

public interface PayConfigCallBack {
    public void onResult(List<PayTypeItemModel> list);
}
