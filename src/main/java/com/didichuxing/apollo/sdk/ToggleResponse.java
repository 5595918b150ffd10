/*
 * Pairs the toggle read after a callback fetch with that fetch's outcome; fromServer is true only
 * when the reply carried errno 0 and a toggle list.
 */
package com.didichuxing.apollo.sdk;

/**
 * The answer of an asynchronous toggle request: the toggle as the server now has it (off when the
 * request failed), and whether the request reached the server.
 */
public class ToggleResponse {
    private final IToggle toggle;
    private final boolean fromServer;

    ToggleResponse(IToggle toggle, boolean fromServer) {
        this.toggle = toggle;
        this.fromServer = fromServer;
    }

    public IToggle getToggle() {
        return toggle;
    }

    public boolean isFromServer() {
        return fromServer;
    }
}
