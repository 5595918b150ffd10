/*
 * Stand-in for the security SDK's device collector, which is outside code: the device id is one
 * random id, made once per process run and kept for it.
 */
package com.didichuxing.security.safecollector;

import java.util.UUID;

public final class SafeCollector {
    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");

    private SafeCollector() {
    }

    public static String getDeviceId() {
        return DEVICE_ID;
    }
}
