/*
 * Its from value stays 0 when the page sets none.
 */
package com.didi.sdk.business.broadorder.model;

/** What the grab page hands the view model for one grab: the page or button it came from. */
public class BroadOrderStriveParam {
    public int from;
}
