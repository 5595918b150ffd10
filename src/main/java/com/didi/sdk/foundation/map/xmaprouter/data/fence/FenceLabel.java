package com.didi.sdk.foundation.map.xmaprouter.data.fence;

/**
 * The label of a fence the heat-map data holds.
 */
public class FenceLabel {
}
