/*
 * Plain holder for the common response fields msg, state, data and request_id, which
 * DraroRexPayModel and DraroRexUserModel inherit; it has no logic beyond getters and setters.
 */
package com.dorratra.sdk.model;

/**
 * 作为有回调的网络请求都可以继承此类
 */
public class BaseModel {
    private String msg;
    private int state;
    private String reason;
    private String data;
    private String request_id;

    public String getData() {
        return data;
    }

    /**
     * getMessage and getMsg read the same msg field, and setMessage and setMsg both write it, so
     * either pair can be used.
     */
    public String getMessage() {
        return msg;
    }

    public int getState() {
        return state;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequest_id() {
        return request_id;
    }
}
