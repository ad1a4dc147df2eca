package com.elrorio.adsdk.model;

import java.util.Map;

/**
 * Stand-in for an ad served by the ad network: its page and the extras served with it.
 */
public class Ad {
    private final String html;
    private final Map<String, Object> extras;

    public Ad(String html, Map<String, Object> extras) {
        this.html = html;
        this.extras = extras;
    }

    public String getHtml() {
        return html;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
