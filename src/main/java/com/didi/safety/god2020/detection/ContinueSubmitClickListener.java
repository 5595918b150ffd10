/*
 * A tap logs the CONTINUESUBMIT event for the page's card, then moves the result page on as though
 * its rule check had passed.
 */
package com.didi.safety.god2020.detection;

import android.view.View;

/** Click handler that goes on with the submission although the car's model is under appeal. */
class ContinueSubmitClickListener implements View.OnClickListener {
    final RuleCheckCallback callback;

    ContinueSubmitClickListener(RuleCheckCallback ruleCheckCallback) {
        callback = ruleCheckCallback;
    }

    @Override
    public void onClick(View view) {
        UploadResultPage.trackEvent(callback.submit.host, "CONTINUESUBMIT");
        callback.submit.host.onRuleCheckPassed();
    }
}
