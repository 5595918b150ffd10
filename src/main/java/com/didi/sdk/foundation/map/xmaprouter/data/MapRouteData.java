package com.didi.sdk.foundation.map.xmaprouter.data;

/**
 * A route the map router drew and the user picked.
 */
public class MapRouteData {
}
