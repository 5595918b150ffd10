/*
 * UpdateChecker.check returns one of these; UpdateRequest posts its invoke to the main looper.
 */
package com.didichuxing.upgrade.check;

/**
 * A check's result waiting to be handed to its callback (on the main thread).
 */
public interface Callback {
    void invoke();
}
