package com.didi.safety.onesdk.business.event;

/** A detector's event as a detect page's callbacks hear it. */
public class DetectEvent {
}
