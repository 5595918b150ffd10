/*
 * Stand-in for the Hummer SDK's tracker config (the Hummer engine is outside code, not rebuilt):
 * the app it tracks for and the namespace of its pages, made by its builder.
 */
package com.didi.hummer;

import com.didi.hummer.trace.TrackedApp;

public final class TrackerConfig {
    public final TrackedApp app;
    public final String namespace;

    private TrackerConfig(TrackedApp app, String namespace) {
        this.app = app;
        this.namespace = namespace;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private TrackedApp app;
        private String namespace;

        /** The app tracked for. */
        public Builder app(TrackedApp app) {
            this.app = app;
            return this;
        }

        /** The namespace of the pages tracked. */
        public Builder namespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        /** Builds the config. */
        public TrackerConfig build() {
            return new TrackerConfig(app, namespace);
        }
    }
}
