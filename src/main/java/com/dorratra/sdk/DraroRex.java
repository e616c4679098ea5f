/*
 * Gives the game one shared entry point for the float icon and the heartbeat. Each call is passed
 * on to SdkManager's singleton; only showFloatIconView adds logic of its own, reading two saved
 * switches to decide whether the icon appears and on which side.
 */
package com.dorratra.sdk;

import android.app.Activity;

import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.widget.floatview.FFloatMenu;

/**
 * The SDK's facade for the float icon and the heartbeat; it hands on to SdkManager.
 */
public class DraroRex {

    private static final DraroRex INSTANCE = new DraroRex();

    private DraroRex() {
    }

    public static DraroRex getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the float icon on the side saved under show_direction (1 while it is on, 2 while it is
     * off), as the account panel does; no icon while float_open_close is off.
     */
    public void showFloatIconView(Activity activity) {
        // A missing float_open_close key reads as true, so the icon shows unless the switch was
        // saved off.
        if (!SpUtils.getSpBoolean(activity, "float_open_close", true)) {
            return;
        }
        int position = SpUtils.getSpBoolean(activity, "show_direction", true) ? FFloatMenu.POSITION_LEFT : FFloatMenu.POSITION_RIGHT;
        SdkManager.getInstance().showFloatIconView(activity, position);
    }

    public void hideFloatIconView() {
        SdkManager.getInstance().hideFloatIconView();
    }

    public void startHeart() {
        SdkManager.getInstance().startHeart();
    }

    public void stopHeart() {
        SdkManager.getInstance().stopHeart();
    }
}
