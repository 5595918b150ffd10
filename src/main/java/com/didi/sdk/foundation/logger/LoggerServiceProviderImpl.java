/*
 * Implements LoggerServiceProvider over a SlaveLogger configured by DriverLoggerConfig. The
 * constructor sets up the logger only when an app context exists, and then clears expired files on
 * a background scheduler. log() maps Android priorities onto the logger's file-backed level
 * methods. DriverLoggerConfig reads app info, the user id and folders on every call, so a change
 * such as signing in shows up without rebuilding the config.
 */
package com.didi.sdk.foundation.logger;

import android.content.Context;
import android.util.Log;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.LoggerServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;

import java.io.File;

/**
 * The app's logger behind ApiLogger: every line goes to the console (in debuggable builds) and to
 * the "default_main" log file under the app's log folder; files older than a week are cleared when
 * the logger starts.
 */
public class LoggerServiceProviderImpl implements LoggerServiceProvider {

    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms, which is one week; it serves as both the expiry time
     * and the upload interval.
     */
    static final long EXPIRE_MS = 7L * 24 * 3600 * 1000;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    static final long MAX_FILE_SIZE = 10L * 1024 * 1024;

    private final SlaveLogger logger = new SlaveLogger();

    public LoggerServiceProviderImpl() {
        Context context = SpiDepsApi.getAppContext();
        // Without a context, the logger is left unconfigured and no cleanup is scheduled.
        if (context != null) {
            logger.initLoggerConfig(context, new DriverLoggerConfig(context));
            // Cleanup works on the file system, so it runs on a scheduler rather than on the
            // thread that builds this object.
            Schedulers.execute(logger::clearExpired);
        }
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        switch (priority) {
            case Log.VERBOSE:
                logger.vd(tag, msg, tr);
                break;
            case Log.DEBUG:
                logger.dd(tag, msg, tr);
                break;
            case Log.INFO:
                logger.id(tag, msg, tr);
                break;
            case Log.WARN:
                logger.wd(tag, msg, tr);
                break;
            // ERROR, ASSERT and any unknown priority all go to ed, so no line is dropped.
            default:
                logger.ed(tag, msg, tr);
                break;
        }
    }

    /** The logger's settings, read from the app each time they are asked. */
    static final class DriverLoggerConfig extends LoggerConfig {
        private final Context context;

        DriverLoggerConfig(Context context) {
            this.context = context;
        }

        @Override
        public int getMaxFileCount() {
            return 5;
        }

        @Override
        public int getCacheSize() {
            return 0;
        }

        @Override
        public String getAppName() {
            return AppInfoService.getInstance().getAppName();
        }

        /** The signed-in driver's id; empty while nobody is signed in. */
        @Override
        public String getLoginTag() {
            String uid = SpiDepsApi.getUserIdAsString();
            return uid == null ? "" : uid;
        }

        @Override
        public File getCacheDir() {
            return context.getCacheDir();
        }

        @Override
        public boolean isEnabled() {
            // Console output follows the debuggable flag, so release builds write to files only.
            return SpiDepsApi.isDebuggable();
        }

        @Override
        public String getVersionName() {
            return AppInfoService.getInstance().getVersionName();
        }

        @Override
        public String getChannel() {
            return AppInfoService.getInstance().getChannel();
        }

        @Override
        public String getFileName() {
            return "";
        }

        @Override
        public long getExpireTime() {
            return EXPIRE_MS;
        }

        @Override
        public File getLogDir() {
            File dir = SpiDepsApi.getLogDir();
            // Falls back to a "logs" folder in the app's private files directory when no log
            // folder is given.
            return dir != null ? dir : new File(context.getFilesDir(), "logs");
        }

        @Override
        public long getMaxFileSize() {
            return MAX_FILE_SIZE;
        }

        @Override
        public long getUploadInterval() {
            return EXPIRE_MS;
        }

        @Override
        public String formatThrowable(Throwable thr) {
            return Log.getStackTraceString(thr);
        }
    }
}
