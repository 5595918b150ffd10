/*
 * Callback that receives smoothed heading, pitch and roll in degrees from OrientationManager.
 */
package com.didi.common.orientation;

public interface OrientationListener {
    void onOrientation(float azimuth_angle, float pitch_angle, float roll_angle);
}
