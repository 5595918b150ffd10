package com.didi.hummer.adapter.navigator;

/**
 * The app's navigator service for Hummer pages, set on a HummerConfigs namespace.
 */
public interface NavigatorAdapter {
}
