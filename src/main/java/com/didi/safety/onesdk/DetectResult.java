/*
 * Holds only the ways capture fails; success has no value here.
 */
package com.didi.safety.onesdk;

/** How a detect session's camera step ended when it could not go on. */
public enum DetectResult {
    NO_CONTEXT,
    CAMERA_ERROR,
    NOT_READY,
    OPEN_FAILED,
    CANCELED,
    DETECT_ERROR,
    INIT_FAILED
}
