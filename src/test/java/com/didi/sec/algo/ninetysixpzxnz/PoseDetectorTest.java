/*
 * Checks PoseDetector.check against the limits given to AlgoConfig. It reads pitch, yaw and roll
 * from slots 12, 13 and 15 of a 16-float array. It returns 0 when all three are within range, or
 * else a code for the first angle out of range.
 */
package com.didi.sec.algo.ninetysixpzxnz;

import static org.junit.Assert.assertEquals;

import com.didi.sec.algo.AlgoConfig;

import org.junit.Test;

public class PoseDetectorTest {

    private final PoseDetector detector = new PoseDetector(new AlgoConfig(-10, 10, -15, 15, 20));

    private static float[] pose(float pitch, float yaw, float roll) {
        float[] poses = new float[16];
        poses[12] = pitch;
        poses[13] = yaw;
        poses[15] = roll;
        return poses;
    }

    @Test
    public void reportsTheFirstFailingAngleInPitchYawRollOrder() {
        assertEquals(0, detector.check(pose(0, 0, 0)));
        // Pitch -11 is below -10 and is checked first, so 4 is returned even though yaw 30 and
        // roll 30 also fail.
        assertEquals(4, detector.check(pose(-11, 30, 30)));
        assertEquals(3, detector.check(pose(11, 0, 0)));
        // Pitch passes, so yaw -16, below -15, gives 1 before the out-of-range roll is reached.
        assertEquals(1, detector.check(pose(0, -16, 30)));
        assertEquals(2, detector.check(pose(0, 16, 0)));
        assertEquals(8, detector.check(pose(0, 0, 21)));
        // Limits themselves pass.
        assertEquals(0, detector.check(pose(10, -15, 20)));
    }
}
