/*
 * Runs the pitch, yaw and roll rules over one pose array and returns the first non-zero code, or 0
 * when every rule passes.
 */
package com.didi.sec.algo.ninetysixpzxnz;

import com.didi.sec.algo.AlgoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断姿态是否满足条件
 * 
 *
 */
public final class PoseDetector {

    /**
     * List order sets which failure gets reported.
     */
    final List<PoseRule> rules;

    public PoseDetector(AlgoConfig config) {

        rules = new ArrayList<>();

        rules.add(new HeadPitchRule(config.getPitchMin(), config.getPitchMax()));
        rules.add(new YawRule(config.getYawMin(), config.getYawMax()));
        rules.add(new RollRule(0, config.getRollMax()));
    }

    public int check(float[] poses) {

        int result = 0;
        // Stops at the first failing rule, so a pose outside both the pitch and yaw limits reports
        // only the pitch code, 3 or 4.
        for (PoseRule rule : rules) {
            result = rule.check(poses);
            if (result != 0)
                return result;
        }

        return 0;
    }
}
