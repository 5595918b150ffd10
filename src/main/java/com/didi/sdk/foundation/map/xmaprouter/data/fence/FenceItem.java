package com.didi.sdk.foundation.map.xmaprouter.data.fence;

/**
 * One fence (a heat area) the heat-map data holds.
 */
public class FenceItem {
}
