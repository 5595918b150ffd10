/*
 * Checks the value at index 13 of the pose array: below the minimum returns 1, above the maximum
 * returns 2, otherwise 0.
 */
package com.didi.sec.algo.ninetysixpzxnz;

/**
 * 偏航角
 *
 */
class YawRule extends PoseRule {

    public YawRule(float minThreshold, float maxThreshold) {
        super(minThreshold, maxThreshold);
    }

    @Override
    int check(float[] poses) {

        if (poses[13] < minThreshold) {

            return 1;
        }

        if (poses[13] > maxThreshold) {

            return 2;
        }

        return 0;
    }
}
