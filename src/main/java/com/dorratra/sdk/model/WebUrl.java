package com.dorratra.sdk.model;

/**
 * A page that WebFragment shows: its address and its title.
 */
public class WebUrl {

    private final String url;
    private final String title;

    public WebUrl(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
