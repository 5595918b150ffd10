/*
 * Stand-in for the map renderer SDK (hawaii): the layers overlays are drawn in, lowest first.
 */
package com.didi.hawaii.mapsdkv2.core;

public enum OverlayLayer {
    POLYGON, ROUTE
}
