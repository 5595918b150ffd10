/*
 * The two thread choices a TargetThread annotation can name.
 */
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    /** The main (UI) thread. */
    MAIN,
    /** The worker thread that received the reply. */
    WORKER
}
