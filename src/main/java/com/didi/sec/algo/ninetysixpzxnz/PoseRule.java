/*
 * Base for pose rules: it holds the lower and upper thresholds that a subclass's check compares
 * one pose element against, with 0 meaning pass.
 */
package com.didi.sec.algo.ninetysixpzxnz;

abstract class PoseRule {

    final float minThreshold;
    final float maxThreshold;

    PoseRule(float minThreshold ,float maxThreshold){

        this.maxThreshold = maxThreshold;
        this.minThreshold = minThreshold;

    }

    abstract int check(float [] poses);

}
