/*
 * Payment request holder that receives its values in the constructor; only description and itemId
 * can change afterwards, and amount stays a string parsed each time a numeric view is asked for.
 */
package com.dorratra.sdk.model;

import com.dorratra.sdk.common.Utils;

import java.io.Serializable;

public class PaymentData implements Serializable {
    private String gameOrderId;
    private String amount;
    private String itemId;
    private String itemName;
    private String description;
    private String imageUrl;
    private String extraParam;
    private String currency;

    public PaymentData(String gameOrderId, String amount, String itemId, String itemName, String description, String imageUrl, String extraParam) {
        this.gameOrderId = gameOrderId;
        this.itemId = itemId;

        this.amount = amount;

        this.itemName = itemName;
        this.description = description;
        this.imageUrl = imageUrl;
        this.extraParam = extraParam;
        // currency is set to this literal for every instance and has no setter.
        currency = "PT";
    }

    public String getAmount() {
        return amount;
    }

    public float getAmountFloat(){
        // Parses on each call, so a null amount throws NullPointerException and a non-numeric one
        // NumberFormatException here, not in the constructor.
        return Float.parseFloat(amount);
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getShowAmount(){
        // Treats amount as hundredths: "1999" becomes 19.99 before Utils.roundToTwoDecimalPlaces,
        // whose result String.valueOf turns into text; bad amounts fail as in getAmountFloat.
        return String.valueOf(Utils.roundToTwoDecimalPlaces(Double.parseDouble(amount) / 100));
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
