/*
 * An immutable address-and-title pair. Because it is Serializable, it can be passed whole in an
 * Intent or Bundle extra.
 */
package com.dorratra.sdk.model;

import java.io.Serializable;

/**
 * A page that WebFragment shows: its address and its title.
 */
public class WebUrl implements Serializable {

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
