/*
 * Third-party login callback that receives a single string on success.
 */
package com.dorratra.sdk.listener;

public interface ThirdLoginCallback {
    public void onSuccess(String purl);
}
