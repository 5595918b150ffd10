/*
 * Describes the push link by two flags, initialized and connected; the shared NONE instance is
 * stateless and answers false to both.
 */
package com.didiglobal.rabbit.cache;

/**
 * The state of the push link the Trans path sends over.
 */
public interface PushState {

    /**
     * Until the app sets the link's state, the link counts as not started and not connected.
     */
    PushState NONE = new PushState() {
        @Override public boolean isInitialized() {
            return false;
        }

        @Override public boolean isConnected() {
            return false;
        }
    };

    boolean isInitialized();

    boolean isConnected();
}
