/*
 * Stand-in for the Hummer SDK's tracker config (the Hummer engine is outside code, not rebuilt):
 * the app it tracks for and the namespace of its pages, made by its builder.
 */
package com.didi.hummer;

import com.didi.hummer.trace.ninetysixgzeaa_2;

public final class ninetysixjwgertym_2 {
    public final ninetysixgzeaa_2 app;
    public final String namespace;

    private ninetysixjwgertym_2(ninetysixgzeaa_2 app, String namespace) {
        this.app = app;
        this.namespace = namespace;
    }

    public static Builder ninetysixpzxnz_2() {
        return new Builder();
    }

    public static final class Builder {
        private ninetysixgzeaa_2 app;
        private String namespace;

        /** The app tracked for. */
        public Builder ninetysixpzxnz(ninetysixgzeaa_2 app) {
            this.app = app;
            return this;
        }

        /** The namespace of the pages tracked. */
        public Builder ninetysixpzxnz(String namespace) {
            this.namespace = namespace;
            return this;
        }

        /** Builds the config. */
        public ninetysixjwgertym_2 ninetysixpzxnz() {
            return new ninetysixjwgertym_2(app, namespace);
        }
    }
}
