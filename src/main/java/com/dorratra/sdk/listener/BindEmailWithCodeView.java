/*
 * Screen contract for binding an email by code; it adds nothing to BaseView.
 */
package com.dorratra.sdk.listener;

public interface BindEmailWithCodeView extends BaseView{
}
