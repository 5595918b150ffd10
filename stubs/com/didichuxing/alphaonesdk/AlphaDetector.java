// Stands for the native alpha detector engine: start and release load and free nothing.
package com.didichuxing.alphaonesdk;

public class AlphaDetector {
    /** Whether start ran and release has not run since. */
    public boolean started;

    public void start() {
        started = true;
    }

    public void release() {
        started = false;
    }
}
