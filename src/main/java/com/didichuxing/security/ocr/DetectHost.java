/*
 * Implemented by the page; steps reach the detect context and the tip line only through it.
 */
package com.didichuxing.security.ocr;

/** The page a detect step runs on: its session's detect context and the page's tip line. */
public interface DetectHost {
    DetectContext getDetectContext();

    /** Shows a tip; level 0 is a plain tip. */
    void showTip(String tip, int level);
}
