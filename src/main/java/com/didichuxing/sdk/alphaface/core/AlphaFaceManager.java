/*
 * A single, eagerly created instance holds one volatile flag. The flag is set from the result of
 * copying the models, cleared by release, and read when a callback asks whether the detector is
 * ready.
 */
package com.didichuxing.sdk.alphaface.core;

import com.didichuxing.sdk.alphaface.AlphaFace;
import com.didichuxing.sdk.alphaface.AlphaFaceConfig;
import com.didichuxing.sdk.alphaface.utils.ModelLoader;

/**
 * Keeps the face detector's state for the process: whether its models are in place. init with a
 * config copies them; init with a callback tells whether the detector can run.
 */
public class AlphaFaceManager {

    private static final AlphaFaceManager INSTANCE = new AlphaFaceManager();

    private volatile boolean ready;

    public static AlphaFaceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The config argument is not read; only ModelLoader.copyModels decides the flag.
     */
    public void init(AlphaFaceConfig config) {
        ready = ModelLoader.copyModels();
    }

    /** Reports ERROR_CODE_PRIMARY once the models are loaded, else ERROR_CODE_SECONDARY. */
    public void init(AlphaFace.Callback callback) {
        // A null callback makes this a no-op.
        if (callback == null) {
            return;
        }
        if (ready) {
            callback.onError(AlphaFace.Callback.ERROR_CODE_PRIMARY, "ready");
        } else {
            callback.onError(AlphaFace.Callback.ERROR_CODE_SECONDARY, "models not loaded");
        }
    }

    /**
     * Only clears the flag; the copied model files stay on disk.
     */
    public void release() {
        ready = false;
    }
}
