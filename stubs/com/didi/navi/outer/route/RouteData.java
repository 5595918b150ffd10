/*
 * Stand-in for the navigation engine's route data (the engine is not rebuilt here): a route's
 * segments, each from one point index to another.
 */
package com.didi.navi.outer.route;

public class RouteData {
    public static class Segment {
        public final int startIndex;
        public final int endIndex;

        public Segment(int startIndex, int endIndex) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }
    }
}
