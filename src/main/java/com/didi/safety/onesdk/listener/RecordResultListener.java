/*
 * Recording callbacks: started, finished with files and log bytes, raw data, and failures as
 * either a Throwable or an Exception.
 */
package com.didi.safety.onesdk.listener;

import java.io.File;
import java.util.List;

public interface RecordResultListener {
    void onStarted();

    void onResult(List<File> files, byte[] logData);

    void onData(byte[] data);

    void onThrowable(Throwable th);

    void onException(Exception e);
}
