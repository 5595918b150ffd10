/*
 * Holds the rule-check callback only to reach the result page; a tap asks that page to remove
 * itself and scan again.
 */
package com.didi.safety.god2020.detection;

import android.view.View;

/** Click handler that leaves the rule-check verdict and captures the licence again. */
class RedetectClickListener implements View.OnClickListener {
    final RuleCheckCallback callback;

    RedetectClickListener(RuleCheckCallback ruleCheckCallback) {
        callback = ruleCheckCallback;
    }

    @Override
    public void onClick(View view) {
        callback.submit.host.redetect();
    }
}
