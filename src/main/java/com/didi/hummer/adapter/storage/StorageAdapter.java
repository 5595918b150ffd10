package com.didi.hummer.adapter.storage;

/**
 * The app's storage service for Hummer pages, set on a HummerConfigs namespace.
 */
public interface StorageAdapter {
}
