/*
 * Declares the page-to-host bridge type and its Listener side, neither of which declares methods.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

/**
 * The navigation page's bridge to its host; the host's side is the Listener.
 */
public interface NavBridge {
    interface Listener {
    }
}
