// Stands for the native alpha detector engine's configuration (mode, context, debug flag).
package com.didichuxing.alphaonesdk;

import android.content.Context;

public class AlphaConfig {
    private final int mode;

    AlphaConfig(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public static class Builder {
        private int mode;

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public AlphaConfig build() {
            return new AlphaConfig(mode);
        }
    }
}
