/*
 * Screen contract that receives a list of third-party bind records and can be told to show itself.
 */
package com.dorratra.sdk.listener;

import com.dorratra.sdk.model.BindModel;

import java.util.ArrayList;

public interface BindThirdView  extends BaseView{
    public void thirdBindInfo(ArrayList<BindModel> bindModelArrayList);
    public void showView();

}
