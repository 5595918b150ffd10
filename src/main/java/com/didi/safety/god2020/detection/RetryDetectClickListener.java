/*
 * Behaves the same as its parent: a tap removes the result page and runs the scan again.
 */
package com.didi.safety.god2020.detection;

/** Click handler that leaves the rule-check verdict and captures the licence again. */
class RetryDetectClickListener extends RedetectClickListener {

    RetryDetectClickListener(RuleCheckCallback ruleCheckCallback) {
        super(ruleCheckCallback);
    }
}
