/*
 * Result callback taking a status code and a string; GiftMananger passes JSSdkConstants codes.
 */
package com.dorratra.sdk.listener;

public interface DraroRexCallBack {
    public void onResult(int code, String result);
}
