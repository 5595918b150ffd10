/*
 * Handles the "change car" button shown for rule-check code 100009: it tracks a CHANGECAR event,
 * finishes the host activity, then reports detection failure 104 to GodManager.
 */
package com.didi.safety.god2020.detection;

import android.view.View;

import com.didi.safety.god.manager.GodManager;

class ChangeCarClickListener implements View.OnClickListener {
    final RuleCheckCallback callback;

    ChangeCarClickListener(RuleCheckCallback ruleCheckCallback) {
        callback = ruleCheckCallback;
    }

    @Override
    public void onClick(View view) {
        UploadResultPage.trackEvent(callback.submit.host, "CHANGECAR");
        callback.submit.host.activity.finish();
        GodManager.getInstance()
                .onDetectFailed(104,
                        "车型不符合规则，换车绑定");
    }
}
