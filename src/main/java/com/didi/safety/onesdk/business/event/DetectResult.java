package com.didi.safety.onesdk.business.event;

/** A detector's result as a detect page's callbacks hear it. */
public class DetectResult {
}
