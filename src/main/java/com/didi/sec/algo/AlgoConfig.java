/*
 * Holds five head-pose limits that are fixed at construction and read back through getters. It has
 * no setters, so one instance can be shared.
 */
package com.didi.sec.algo;

/**
 * Head-pose limits for the face checks, in degrees: pitch and yaw each have a range, roll a
 * maximum.
 */
public class AlgoConfig {

    private final float pitchMin;
    private final float pitchMax;
    private final float yawMin;
    private final float yawMax;
    private final float rollMax;

    /**
     * Arguments are stored as given, in this order: the pitch range, the yaw range, then the roll
     * maximum.
     */
    public AlgoConfig(float pitchMin, float pitchMax, float yawMin, float yawMax, float rollMax) {
        this.pitchMin = pitchMin;
        this.pitchMax = pitchMax;
        this.yawMin = yawMin;
        this.yawMax = yawMax;
        this.rollMax = rollMax;
    }

    public float getPitchMin() {
        return pitchMin;
    }

    public float getPitchMax() {
        return pitchMax;
    }

    public float getYawMin() {
        return yawMin;
    }

    public float getYawMax() {
        return yawMax;
    }

    public float getRollMax() {
        return rollMax;
    }
}
