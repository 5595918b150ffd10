/*
 * Holds a file-private log tag and map z-index values, with markers above fences.
 */
package com.didi.sdk.foundation.map.hotmap

private const val TAG = "DrawMarkerAndFence --> "

private const val Z_INDEX_FENCE = 88
private const val Z_INDEX_MARKER = 89
