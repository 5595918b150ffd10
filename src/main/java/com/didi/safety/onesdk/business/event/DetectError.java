package com.didi.safety.onesdk.business.event;

/** A detector's error as a detect page's callbacks hear it. */
public class DetectError {
}
