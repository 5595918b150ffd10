/*
 * Declares the logging methods: one setup call, level methods, topic methods and a cleanup call,
 * each writing a tag, a message and an optional throwable. LoggerServiceProviderImpl calls
 * initLoggerConfig() with its config first, then runs clearExpired() off the calling thread. After
 * that it writes only through the file-backed vd, dd, id, wd and ed.
 */
package com.didi.sdk.foundation.logger;

import android.content.Context;

/**
 * The app logger: v..e write to the console only; vd..ed also write the "default_main" file; sd
 * writes that file only; push, loc, login, net, record, recordService and test write their own
 * files.
 */
public interface LoggerI {

    LoggerConfig initLoggerConfig(Context context, LoggerConfig config);

    void v(String tag, String msg, Throwable e);

    void d(String tag, String msg, Throwable e);

    void i(String tag, String msg, Throwable e);

    void w(String tag, String msg, Throwable e);

    void e(String tag, String msg, Throwable e);

    void vd(String tag, String msg, Throwable e);

    void dd(String tag, String msg, Throwable e);

    void id(String tag, String msg, Throwable e);

    void wd(String tag, String msg, Throwable e);

    void ed(String tag, String msg, Throwable e);

    void sd(String tag, String msg, Throwable e);

    void push(String tag, String msg, Throwable e);

    void loc(String tag, String msg, Throwable e);

    void login(String tag, String msg, Throwable e);

    void net(String tag, String msg, Throwable e);

    void record(String tag, String msg, Throwable e);

    void recordService(String tag, String msg, Throwable e);

    void test(String tag, String msg, Throwable e);

    /** Deletes log files older than the upload interval and backs up files past 10 MB. */
    void clearExpired();
}
