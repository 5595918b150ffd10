/*
 * Hands out the app's external log folders, asking the shared app context for each folder on every
 * call rather than caching it, through a single instance made on first use of getInstance().
 */
package com.didi.sdk.business.api;

import android.content.Context;

import java.io.File;

/**
 * The app's folders on the phone's storage; null when the storage is not mounted.
 */
public final class DirectoryService {

    private DirectoryService() {
    }

    private static final class Holder {
        static final DirectoryService INSTANCE = new DirectoryService();
    }

    public static DirectoryService getInstance() {
        return Holder.INSTANCE;
    }

    /** Where the app's log files go. */
    public File getLogDir() {
        return dir("log");
    }

    /** Where the log files of the app's libraries go. */
    public File getExtraLogDir() {
        return dir("extra_log");
    }

    private File dir(String name) {
        Context context = AppContextService.getInstance().getContext();
        // Null both when no context has been set yet and when getExternalFilesDir itself returns
        // null, so callers must check before writing.
        return context != null ? context.getExternalFilesDir(name) : null;
    }
}
