/*
 * Holds the SDK's configuration values in instance fields that have two accessor spellings, plus
 * static fields that any page can read and write for the life of the process. The pay pages use
 * the statics as shared state: PayPresenter.init zeroes both request times, queryBalance stamps
 * lastReqBalanceTime and stores balance, and getBalance reads balance back.
 */
package com.dorratra.sdk;

/**
 * The SDK's settings from sdk_config.properties, and the pay state shared by the pay pages.
 */
public class DraroRexConfig {

    /** The game's name: the application label. */
    public static String packageName;
    /** The player's platform-coin balance, as query_balance last gave it. */
    public static float balance;
    public static long lastReqPayConfigTime;
    /**
     * Milliseconds of the last query_balance request. PayPresenter.queryBalance skips a request
     * while this is under five seconds old, and 0 lets the next one through.
     */
    public static long lastReqBalanceTime;

    private String user_url;
    private String privacy_url;
    private String google_client_id;
    private String line_channel_id;
    private boolean is_show_login_view;
    private boolean is_show_switch_button;

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public void setIs_show_login_view(boolean is_show_login_view) {
        this.is_show_login_view = is_show_login_view;
    }

    public void setGoogle_client_id(String google_client_id) {
        this.google_client_id = google_client_id;
    }

    public String getGoogle_client_id() {
        return google_client_id;
    }

    /**
     * The camel-case accessors delegate to the snake-case ones, so both spellings read and write
     * the same field.
     */
    public void setGoogleClientId(String googleClientId) {
        setGoogle_client_id(googleClientId);
    }

    public String getGoogleClientId() {
        return getGoogle_client_id();
    }

    public void setLine_channel_id(String line_channel_id) {
        this.line_channel_id = line_channel_id;
    }

    public String getLine_channel_id() {
        return line_channel_id;
    }

    public void setLineChannelId(String lineChannelId) {
        setLine_channel_id(lineChannelId);
    }

    public String getLineChannelId() {
        return getLine_channel_id();
    }

    public void setIs_show_switch_button(boolean is_show_switch_button) {
        this.is_show_switch_button = is_show_switch_button;
    }

    public boolean isIs_show_switch_button() {
        return is_show_switch_button;
    }

    public void setShowSwitchButton(boolean showSwitchButton) {
        setIs_show_switch_button(showSwitchButton);
    }

    public boolean isShowSwitchButton() {
        return isIs_show_switch_button();
    }
}
