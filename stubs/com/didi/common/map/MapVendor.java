/*
 * Stand-in for the map renderer SDK's vendor list (the renderer itself is not rebuilt here): the
 * map providers the app can show its map with.
 */
package com.didi.common.map;

public enum MapVendor {
    DIDI, DMAP_ONLY, GOOGLE, TENCENT, AMAP
}
