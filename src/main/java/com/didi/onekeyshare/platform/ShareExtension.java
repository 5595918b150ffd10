package com.didi.onekeyshare.platform;

/**
 * An extension of the one-key share panel, as the service table registers it; the table names no
 * members.
 */
public interface ShareExtension {
}
