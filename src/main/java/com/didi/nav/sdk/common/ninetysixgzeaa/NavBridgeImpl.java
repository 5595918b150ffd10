/*
 * Implements the bridge for a single page and keeps a reference to that page's
 * NavigationContainer.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

/**
 * The bridge of one navigation page, held by its presenter.
 */
final class NavBridgeImpl implements NavBridge {
    private final NavigationContainer container;

    NavBridgeImpl(NavigationContainer container) {
        this.container = container;
    }
}
