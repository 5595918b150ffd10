/*
 * Stand-in for the Hummer SDK's tracked-app info (the Hummer engine is outside code, not rebuilt):
 * the app's name and version.
 */
package com.didi.hummer.trace;

public final class TrackedApp {
    public final String name;
    public final String version;

    public TrackedApp(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
