/*
 * Stand-in for the map renderer SDK (hawaii): a road name shown along a route, over the points
 * from startIndex to endIndex.
 */
package com.didi.hawaii.mapsdkv2.core;

public class RouteName {
    public final String name;
    public final int startIndex;
    public final int endIndex;

    public RouteName(String name, int startIndex, int endIndex) {
        this.name = name;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
