/*
 * Returns one fixed Destination that was created with a null address. Nothing here replaces it, so
 * every caller gets the same instance.
 */
package com.didi.sdk.business.api;

/**
 * The destination the driver takes orders toward while online. No page of the app sets one yet,
 * so its address stays empty.
 */
public final class DestinationService {

    private static final DestinationService INSTANCE = new DestinationService();

    private final Destination current = new Destination(null);

    private DestinationService() {
    }

    public static DestinationService getInstance() {
        return INSTANCE;
    }

    /** The destination now; its address is empty when none is set. */
    public Destination getCurrentDestination() {
        return current;
    }

    /**
     * Immutable: the address is set only through the constructor.
     */
    public static final class Destination {
        private final String address;

        public Destination(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }
    }
}
