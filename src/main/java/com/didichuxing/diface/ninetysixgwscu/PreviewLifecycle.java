/*
 * Start and stop hooks that FacePreview calls when one is set.
 */
package com.didichuxing.diface.ninetysixgwscu;

public interface PreviewLifecycle {

    void start();

    void stop();

}
