/*
 * Payment result carrier that adds payMethod, payData, orderId and payStatus to the msg, state,
 * data and request_id fields it inherits from BaseModel; it only stores and returns values.
 */
package com.dorratra.sdk.model;

import java.io.Serializable;

/**
 * 此类用作支付后回调的类
 */
public class DraroRexPayModel extends BaseModel implements Serializable {
    // 支付方式
    private String payMethod;
    /**
     * 支付方式的具体内容
     */
    private String payData;
    /**
     * 平台的订单
     */
    private String orderId;
    /**
     * Kept as a raw string; nothing here parses or validates it.
     */
    private String payStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getPayData() {
        return payData;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Prints only the four fields declared here, not the inherited BaseModel fields, and payData
     * is included in full.
     */
    @Override
    public String toString() {
        return "JSSdkPayModel{" +
                "payMethod='" + payMethod + '\'' +
                ", payData='" + payData + '\'' +
                ", orderId='" + orderId + '\'' +
                ", payStatus='" + payStatus + '\'' +
                '}';
    }
}
