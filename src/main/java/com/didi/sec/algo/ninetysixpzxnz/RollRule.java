/*
 * Returns 8 when the value at index 15 of the pose array exceeds the maximum and 0 otherwise; no
 * lower bound is tested.
 */
package com.didi.sec.algo.ninetysixpzxnz;

class RollRule extends PoseRule {

    public RollRule(float minThreshold, float maxThreshold) {
        super(minThreshold, maxThreshold);
    }

    @Override
    int check(float[] poses) {

        if (poses[15] > maxThreshold) {
            return 8;
        }
        return 0;
    }
}
