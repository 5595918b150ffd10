/*
 * Static entry point for the face SDK. The config-based init stores an application-scoped context
 * in the shared appContext field, then hands the config to the AlphaFaceManager singleton; it does
 * this even when the config or its context is null. reportError passes throwables to the last
 * ErrorHandler that was set.
 */
package com.didichuxing.sdk.alphaface;

import android.app.Application;
import android.content.Context;
import com.didichuxing.sdk.alphaface.core.AlphaFaceManager;
import com.didichuxing.sdk.alphaface.utils.ErrorHandler;

public class AlphaFace {
    public static Context appContext;

    private static ErrorHandler errorHandler;

    public static final String MODELS_DIR_NAME = "dfalpha_models";

    public static void init(AlphaFaceConfig config) {
        if (config != null) {
            Context context = config.getContext();
            if (context != null) {
                // An Application is already app-scoped. Any other context is replaced by its
                // application context, so the static field never holds an activity.
                if (context instanceof Application) {
                    appContext = context;
                } else {
                    appContext = context.getApplicationContext();
                }
            }
        }
        AlphaFaceManager.getInstance().init(config);
    }

    public static void init(Callback callback) {
        AlphaFaceManager.getInstance().init(callback);
    }

    public static void setErrorHandler(ErrorHandler handler) {
        AlphaFace.errorHandler = handler;
    }

    public static void warmUp() {

    }

    public static void reportError(Throwable t) {
        // The handler is read into a local once, so it cannot turn null between the check and the
        // call. With no handler set, the error is dropped.
        ErrorHandler handler = errorHandler;
        if (handler != null) {
            handler.handleError(t);
        }
    }

    @SuppressWarnings("unused")
    public interface Callback {
        int ERROR_CODE_PRIMARY = 100000;
        int ERROR_CODE_SECONDARY = 100001;

        void onError(int code, String message);
    }

}
