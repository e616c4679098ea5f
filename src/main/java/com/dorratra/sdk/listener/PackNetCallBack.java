/*
 * Callback the managers pass to HttpHelper posts: a failure code and message, or a BaseModel.
 */
package com.dorratra.sdk.listener;

import com.dorratra.sdk.model.BaseModel;

public interface PackNetCallBack {
    public void failed(int code, String message);
    public void success(BaseModel data);
}
