/*
 * The main button has no value here; only the two other buttons are named.
 */
package com.didi.safety.onesdk;

/** A guide page's dialog buttons beside its main one, as handed to the page's listener. */
public enum GuideAction {
    SECOND_BUTTON,
    THIRD_BUTTON
}
