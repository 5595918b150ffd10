/*
 * Carries the SDK settings, a debug flag and a context. Because the constructor is private, it can
 * only be built through the nested Builder.
 */
package com.didichuxing.sdk.alphaface;

import android.content.Context;

@SuppressWarnings("unused")
public class AlphaFaceConfig {
    private boolean debug;

    private Context context;

    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        private AlphaFaceConfig config;

        public Builder() {
            config = new AlphaFaceConfig();
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setContext(Context context) {
            // Keeps the application context instead of the one passed in. A null argument throws
            // NullPointerException here.
            config.context = context.getApplicationContext();
            return this;
        }

        public AlphaFaceConfig build() {
            // Returns the same instance every time, so setters called after build still change a
            // config that has already been handed out.
            return this.config;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isDebug() {
        return debug;
    }

    public Context getContext() {
        return context;
    }

    private AlphaFaceConfig() {

    }
}
