/*
 * Base screen contract; GiftMananger and PayManager call its loading hooks around their requests.
 */
package com.dorratra.sdk.listener;

public interface BaseView {
    public void startLoading();
    public void endLoading();
    public void backPress();

}
