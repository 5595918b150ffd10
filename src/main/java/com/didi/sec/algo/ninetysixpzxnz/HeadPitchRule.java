/*
 * Checks the value at index 12 of the pose array against the two thresholds: below the minimum
 * returns 4, above the maximum returns 3, otherwise 0.
 */
package com.didi.sec.algo.ninetysixpzxnz;

/**
 * 俯仰角
 *
 */
class HeadPitchRule extends PoseRule {

    public HeadPitchRule(float minThreshold, float maxThreshold) {
        super(minThreshold, maxThreshold);
    }

    @Override
    int check(float[] poses) {

        // The minimum is tested first, so if min exceeds max, a value below both returns 4.
        if (poses[12] < minThreshold) {
            return 4;
        }
        if (poses[12] > maxThreshold) {
            return 3;
        }
        return 0;
    }
}
