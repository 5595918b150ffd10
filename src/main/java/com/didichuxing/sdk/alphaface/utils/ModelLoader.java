/*
 * Model files go from the assets into a folder under the app's files directory named by
 * AlphaFace.MODELS_DIR_NAME. Both copyModels and load need AlphaFace.appContext to be set, and
 * they send an IOException to AlphaFace.reportError instead of throwing it.
 */
package com.didichuxing.sdk.alphaface.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.didichuxing.sdk.alphaface.AlphaFace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the detector's model files from the app's assets folder "dfalpha_models" into its files
 * folder, where the detector reads them.
 */
public class ModelLoader {

    /** The folder the models are copied to, or null before AlphaFace.init gave a context. */
    public static File modelsDir() {
        Context context = AlphaFace.appContext;
        // Computed afresh on each call from the current context.
        return context == null ? null : new File(context.getFilesDir(), AlphaFace.MODELS_DIR_NAME);
    }

    /** Copies each model not yet copied; true when every model file is in place. */
    public static boolean copyModels() {
        Context context = AlphaFace.appContext;
        File dir = modelsDir();
        if (context == null) {
            return false;
        }
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(AlphaFace.MODELS_DIR_NAME);
            // An empty asset folder counts as failure, so a true result means at least one asset
            // was found.
            if (names == null || names.length == 0) {
                return false;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            for (String name : names) {
                File target = new File(dir, name);
                // A file that already exists is skipped whatever its contents, so a second call
                // copies only names not yet present.
                if (!target.exists()) {
                    copy(assets, AlphaFace.MODELS_DIR_NAME + "/" + name, target);
                }
            }
            return true;
        } catch (IOException e) {
            AlphaFace.reportError(e);
            return false;
        }
    }

    /** Copies the named model again (a damaged copy is replaced), then runs next. */
    public static void load(String modelFile, Runnable next) {
        Context context = AlphaFace.appContext;
        File dir = modelsDir();
        // This copy overwrites an existing file, unlike the one in copyModels.
        if (context != null && modelFile != null) {
            try {
                copy(context.getAssets(), AlphaFace.MODELS_DIR_NAME + "/" + modelFile, new File(dir, modelFile));
            } catch (IOException e) {
                AlphaFace.reportError(e);
            }
        }
        // next runs in every case, even when the context is missing or the copy failed.
        if (next != null) {
            next.run();
        }
    }

    private static void copy(AssetManager assets, String asset, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        // Both streams close even when a read or write throws, and FileOutputStream truncates an
        // existing target first.
        try (InputStream in = assets.open(asset); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
