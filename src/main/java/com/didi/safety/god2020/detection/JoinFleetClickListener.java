/*
 * Forwards the tap to a new rent-car listener built from the same page and rule-check reply, so
 * both buttons end up on one path.
 */
package com.didi.safety.god2020.detection;

import android.view.View;

/** Click handler of the rent-or-join button: it takes the rent-car way of the rule check's reply. */
class JoinFleetClickListener implements View.OnClickListener {
    final RuleCheckCallback callback;

    JoinFleetClickListener(RuleCheckCallback ruleCheckCallback) {
        callback = ruleCheckCallback;
    }

    @Override
    public void onClick(View view) {
        new RentCarClickListener(new RentCarPromptCallback(callback.submit.host, callback.result)).onClick(view);
    }
}
