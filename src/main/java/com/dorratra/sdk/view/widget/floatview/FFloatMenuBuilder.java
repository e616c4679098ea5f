/*
 * Collects the icon's settings through chained setters, each of which stores one value unchanged
 * and returns the same builder. build() then passes the whole builder, with its package-private
 * fields, to the FFloatMenu constructor. Nothing is checked or copied on the way, and a setter
 * called twice keeps only its last value.
 */
package com.dorratra.sdk.view.widget.floatview;

import android.app.Activity;

/**
 * Builds the float icon. Sizes and margins are in dp; the item settings are kept for a menu's
 * items, and the icon opens the account panel, so it shows none.
 */
public class FFloatMenuBuilder {

    /**
     * Set only by the constructor and final after that; the builder itself never checks it for
     * null.
     */
    final Activity activity;
    /**
     * Stores whatever the caller passed to setBgColor, whose parameter is named as a color
     * resource; it is not resolved here.
     */
    int bgColor;
    /**
     * Int fields left unset stay at Java's default of 0.
     */
    int itemIconSize;
    int marginLogoLeft;
    int marginLogoRight;
    int itemMarginLeft;
    int itemMarginRight;
    int itemMarginTop;
    int itemMarginBottom;
    int logoRes;
    /**
     * Defaults to FFloatMenu.POSITION_LEFT, so a builder that never calls setDefPositionShow
     * starts on that side.
     */
    int defPosition = FFloatMenu.POSITION_LEFT;
    boolean rotateLogo;
    /**
     * Defaults to 1f, fully opaque, until setViewAlpha is called.
     */
    float viewAlpha = 1f;
    boolean centerInLogo;
    /**
     * Holds the seconds count from setMillisInFuture and defaults to 0.
     */
    int millisInFuture;
    int hideLogoSize;
    boolean oneShow;

    public FFloatMenuBuilder(Activity activity) {
        this.activity = activity;
    }

    public FFloatMenuBuilder setBgColor(int colorRes) {
        this.bgColor = colorRes;
        return this;
    }

    public FFloatMenuBuilder setItemIconSize(int itemIconSize) {
        this.itemIconSize = itemIconSize;
        return this;
    }

    public FFloatMenuBuilder setMarginLogoLeft(int marginLogoLeft) {
        this.marginLogoLeft = marginLogoLeft;
        return this;
    }

    public FFloatMenuBuilder setMarginLogoRight(int marginLogoRight) {
        this.marginLogoRight = marginLogoRight;
        return this;
    }

    public FFloatMenuBuilder setItemMarginLeft(int itemMarginLeft) {
        this.itemMarginLeft = itemMarginLeft;
        return this;
    }

    public FFloatMenuBuilder setItemMarginRight(int itemMarginRight) {
        this.itemMarginRight = itemMarginRight;
        return this;
    }

    public FFloatMenuBuilder setItemMarginTop(int itemMarginTop) {
        this.itemMarginTop = itemMarginTop;
        return this;
    }

    public FFloatMenuBuilder setItemMarginBottom(int itemMarginBottom) {
        this.itemMarginBottom = itemMarginBottom;
        return this;
    }

    public FFloatMenuBuilder setLogoRes(int logoRes) {
        this.logoRes = logoRes;
        return this;
    }

    /** The side the icon first shows on: 1 the left, 2 the right. */
    public FFloatMenuBuilder setDefPositionShow(int defPosition) {
        this.defPosition = defPosition;
        return this;
    }

    public FFloatMenuBuilder setRotateLogo(boolean rotateLogo) {
        this.rotateLogo = rotateLogo;
        return this;
    }

    /** The icon's alpha while it is half hidden. */
    public FFloatMenuBuilder setViewAlpha(float viewAlpha) {
        this.viewAlpha = viewAlpha;
        return this;
    }

    public FFloatMenuBuilder setCenterInLogo(boolean centerInLogo) {
        this.centerInLogo = centerInLogo;
        return this;
    }

    /** Seconds without a touch before the icon half hides at its side; 0 never. */
    public FFloatMenuBuilder setMillisInFuture(int seconds) {
        // Stored without conversion, so a call with 5 leaves 5 here, not 5000.
        this.millisInFuture = seconds;
        return this;
    }

    /** How much of the icon stays in sight while it is half hidden. */
    public FFloatMenuBuilder setHideLogoSize(int hideLogoSize) {
        this.hideLogoSize = hideLogoSize;
        return this;
    }

    public FFloatMenuBuilder setOneShow(boolean oneShow) {
        this.oneShow = oneShow;
        return this;
    }

    /**
     * Each call makes a new FFloatMenu from the builder's values at that moment, so changing a
     * setter and calling build again gives a second menu with the new values.
     */
    public FFloatMenu build() {
        return new FFloatMenu(this);
    }
}
