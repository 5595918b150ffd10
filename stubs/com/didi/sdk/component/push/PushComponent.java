// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.component.push;

/** A vendor push channel (system push of a phone maker). */
public interface PushComponent {
    /** Whether the channel works on this device. */
    boolean isSupported();
}
