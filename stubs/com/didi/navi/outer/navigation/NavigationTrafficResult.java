/*
 * Stand-in for the navigation engine's traffic on a route (the engine is not rebuilt here): one
 * traffic status (0 unknown, 1 clear, 2 slow, 3 jammed) for each route segment.
 */
package com.didi.navi.outer.navigation;

import java.util.ArrayList;
import java.util.List;

public class NavigationTrafficResult {
    private final List<Integer> segmentStatus = new ArrayList<>();

    public List<Integer> getSegmentStatus() {
        return segmentStatus;
    }
}
