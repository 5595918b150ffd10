package com.didi.sdk.foundation.hybrid;

/**
 * The app's settings of its web pages, as the service table registers them; the table names no
 * members.
 */
public interface HybridConfig {
}
