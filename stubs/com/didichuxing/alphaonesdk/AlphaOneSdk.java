// Stands for the native alpha engine's library loader and its image watermark ("dark mark"):
// it loads nothing, and marks an image by handing back its bytes unchanged.
package com.didichuxing.alphaonesdk;

public class AlphaOneSdk {
    private static final AlphaOneSdk INSTANCE = new AlphaOneSdk();
    public volatile boolean initialized;

    public static AlphaOneSdk getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public byte[] darkMark(byte[] jpg, int algo) {
        return jpg;
    }
}
