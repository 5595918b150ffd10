/*
 * Supplies a tag string and two double values: scale and ratio.
 */
package com.didi.safety.god;

public interface SdkInfo {
    String getTag();
    double getScale();
    double getRatio();
}
