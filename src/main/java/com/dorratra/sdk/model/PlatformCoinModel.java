/*
 * A plain data holder for one platform-coin top-up record, with snake-case field names and a
 * getter and setter per field. PlatformCoinHistoryAdapter reads all five fields to fill one list
 * row.
 */
package com.dorratra.sdk.model;

/**
 * One platform-coin top-up record of /sdk/v1/pay/platform_pay_record.
 */
public class PlatformCoinModel {

    /** The top-up order's id. */
    private String order_id;
    /** How it was paid: the payment type's name. */
    private String type;
    /** When it was made. */
    private String time;
    /** The platform coins it bought. */
    private int number;
    /** What it cost, with its currency. */
    private String money;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * An int that is 0 when unset; the adapter converts it with String.valueOf before showing it.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
