// Stands for the native alpha detector engine: it loads and frees nothing. Its init reports the
// code a run or test sets in initCode (100000, success, by default).
package com.didichuxing.alphaonesdk;

public class AlphaDetector {
    public static int initCode = 100000;

    /** Whether start ran and release has not run since. */
    public boolean started;

    public void start() {
        started = true;
    }

    public void init(int mode, InitCallback callback) {
        started = initCode == 100000;
        callback.onResult(initCode, started ? "ok" : "init failed");
    }

    public void release() {
        started = false;
    }

    public interface InitCallback {
        void onResult(int code, String msg);
    }
}
