package com.dorratra.sdk.view.adapter;

/**
 *
 * 支付渠道
 *
 */
public class PayTypeItemModel {
    public String payCode = "";//渠道code
    public String name = "";//渠道名字
    public int upstreamId = 0;
    public boolean isChoose = false;//是否被选中
    public String operationTip = "";//提示
    public int iconResId = 0;//图片资源
    /**
     * When empty, PayTypeAdapter shows iconResId instead.
     */
    public String iconResUrl = "";//图片url 云端
}
