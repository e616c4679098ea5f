/*
 * MoreLoginView screen contract; it adds nothing to BaseLoginView.
 */
package com.dorratra.sdk.listener;

public interface MoreLoginView extends BaseLoginView {
}
