/*
 * Mutable price tier pairing an amount and currency with coinCount, discount, coinBonus and id,
 * plus a selection flag.
 */
package com.dorratra.sdk.model;

public class PlatformCoinTier {

    private float amount;
    private String currency;
    private int coinCount;
    private float discount;
    private int coinBonus;
    private int id;

    /**
     * Public field with no accessor, read and written directly by holders; it starts false.
     */
    public boolean isChoose = false;

    public float getAmount() {
        return amount;
    }

    public int getCoinBonus() {
        return coinBonus;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public String getCurrency() {
        return currency;
    }

    public float getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public boolean hasActivity() {
        // True only for a positive coinBonus; 0 and negative bonuses both count as no activity.
        return coinBonus > 0;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCoinBonus(int coinBonus) {
        this.coinBonus = coinBonus;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }
}
