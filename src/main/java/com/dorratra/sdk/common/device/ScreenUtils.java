/*
 * Fixes the font scale of the SDK's screens and hides the system bars over the game.
 * attachBaseContext builds a new context from a copy of the configuration and leaves the base
 * untouched. getResources and invokeResource change the given Resources object in place.
 * setFullScreen and setDialogScreen apply the same window flags.
 */
package com.dorratra.sdk.common.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the SDK's screens at a fixed font scale, and full screen over the game.
 */
public class ScreenUtils {

    private static final ScreenUtils INSTANCE = new ScreenUtils();
    /**
     * Sticky immersive mode: both bars stay hidden and a swipe shows them only briefly. The layout
     * flags lay the content out as if the bars were gone, so it does not resize when they appear.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private ScreenUtils() {
    }

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    /** A context whose font scale is the given one, whatever the system's font size. */
    public Context attachBaseContext(Context base, float fontScale) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.fontScale = fontScale;
        return base.createConfigurationContext(configuration);
    }

    /** The resources, set to the given font scale. */
    @SuppressWarnings("deprecation")
    public Resources getResources(Context context, Resources resources, float fontScale) {
        Configuration configuration = resources.getConfiguration();
        // Updates only when the scale differs, so repeated calls on resources that are already set
        // do no work.
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void setFullScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }

    /** A dialog's window: full screen, with no navigation bar over the game. */
    public void setDialogScreen(Window window) {
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }

    /** Sets the game activity's resources to the SDK's font scale before the SDK inflates on it. */
    public Resources invokeResource(Activity activity) {
        // A scale of 1f ignores the user's system font size. Because the activity's own Resources
        // object is changed, views inflated on it afterwards also get scale 1.
        return getResources(activity, activity.getResources(), 1f);
    }
}
