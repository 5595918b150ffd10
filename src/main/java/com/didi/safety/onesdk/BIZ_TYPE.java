/*
 * Only one kind exists, so a session's bizType is either TYPE_OCR or null when never set.
 */
package com.didi.safety.onesdk;

/** The kind of collection a OneSDK session runs. */
public enum BIZ_TYPE {
    TYPE_OCR
}
