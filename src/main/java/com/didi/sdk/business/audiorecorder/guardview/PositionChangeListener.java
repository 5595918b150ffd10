/*
 * Reports new guard icon coordinates, which GuardIconAttachHelper stores and persists.
 */
package com.didi.sdk.business.audiorecorder.guardview;

public interface PositionChangeListener {
    void onPositionChanged(int i, int i2);
}
