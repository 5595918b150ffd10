/*
 * Two int codes for how the page was left; the page's trackType starts at the cancel code.
 */
package com.sdk.address.waypoint;

/** How the way-point page was left, as tracked when it closes. */
public class WayPointTrackParam {
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_CONFIRM = 1;
}
