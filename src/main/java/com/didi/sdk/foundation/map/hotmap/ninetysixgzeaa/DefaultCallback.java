/*
 * Handles a default-mode heat map reply exactly as MapCallback does, adding no behaviour of its
 * own.
 */
package com.didi.sdk.foundation.map.hotmap.ninetysixgzeaa;

/**
 * The answer to a heat map request of the default mode, taken as any other.
 */
class DefaultCallback extends MapCallback {

    DefaultCallback(HotMapManager outer) {
        super(outer);
    }
}
