/*
 * Adds nothing to its parent: a tap goes to the result page's redetect, which first takes the page
 * off the screen.
 */
package com.didi.safety.god2020.detection;

/** Click handler that leaves the rule-check verdict and captures the licence again. */
class RecaptureClickListener extends RedetectClickListener {

    RecaptureClickListener(RuleCheckCallback ruleCheckCallback) {
        super(ruleCheckCallback);
    }
}
