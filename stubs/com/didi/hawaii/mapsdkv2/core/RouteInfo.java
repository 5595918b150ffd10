/*
 * Stand-in for the map renderer SDK (hawaii): what a route search answered about one route, of
 * which the overlay shows the label text.
 */
package com.didi.hawaii.mapsdkv2.core;

public class RouteInfo {
    private final String text;

    public RouteInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
