package com.didi.hummer.adapter.socket;

/**
 * The app's socket service for Hummer pages, set on a HummerConfigs namespace.
 */
public interface SocketAdapter {
}
