package com.didi.safety.onesdk.business.detect;

/** Told of a detect page's steps by its presenter. */
public interface DetectCallback {
}
