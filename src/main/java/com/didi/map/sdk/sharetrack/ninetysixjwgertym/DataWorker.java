/*
 * Keeps one background HandlerThread named DataWorkThread and its Handler, plus the track source
 * and prefix given to init, and sends log lines to logcat and TrackLog. init starts the thread
 * when none is held. stop detaches both references and posts a HandlerQuitTask, so the looper ends
 * on its own thread.
 */
package com.didi.map.sdk.sharetrack.ninetysixjwgertym;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

public class DataWorker {
    public static final String HAWAII_TRACK_PREFIX = "_track_hawaii_";
    public static final String GOOGLE_TRACK_PREFIX = "_track_google_";
    public static final String TENCENT_TRACK_PREFIX = "_track_tencent_";
    private static String trackPrefix = "_track_";
    private static String trackSource = "";
    private static AtomicReference<Handler> handlerRef = new AtomicReference<>();
    private static AtomicReference<HandlerThread> threadRef = new AtomicReference<>();

    /**
     * Both references are cleared before the quit task is posted, so a later init creates a fresh
     * thread while the old one is still shutting down.
     */
    public static void stop() {
        if (handlerRef != null && threadRef != null) {
            Handler handler = (Handler) handlerRef.get();
            if(handler!=null){
                handlerRef.set(null);
                threadRef.set(null);
                handler.post(new HandlerQuitTask(handler));
            }
        }
    }

    /**
     * A null dest or trackType makes the call a no-op, leaving the previous source, prefix and
     * thread untouched.
     */
    public static void init(String dest, String trackType) {
        if (dest != null && trackType != null) {
            trackSource = dest;
            trackPrefix = trackType;
            if (handlerRef == null) {
                handlerRef = new AtomicReference<>();
            }

            if (threadRef == null) {
                threadRef = new AtomicReference<>();
            }

            if (handlerRef.get() != null && threadRef.get() != null) {
                log("DataWorkThread has started already", new Object[0]);
            } else {
                threadRef.set(new HandlerThread("DataWorkThread"));
                HandlerThread thread = (HandlerThread)threadRef.get();
                if (thread != null && !thread.isAlive()) {
                    thread.start();
                }

                // HandlerThread.getLooper blocks until the started thread has created its looper,
                // so the Handler is bound to the worker thread.
                handlerRef.set(new Handler(((HandlerThread)threadRef.get()).getLooper()));
                log("init  DataWorkThread", new Object[0]);
            }
        }
    }

    /**
     * content is a String.format pattern, so a literal percent sign must be written as %%. The
     * line also goes to TrackLog.i, where the file level may filter it out.
     */
    public static void log(String content, Object... args) {
        String info = String.format(content, args);
        if (!TextUtils.isEmpty(info) && handlerRef != null && threadRef != null) {
            Log.e("sharetrack", info);
            TrackLog.i("shareTrack", info);
        }
    }

    private static String formatTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(new Date(timestamp));
    }

    private static String formatDay(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date(timestamp));
    }
}
