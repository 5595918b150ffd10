/*
 * Handles safety-check results: a string result is opened through WebService with the stored
 * context, and JSON results are dropped.
 */
package com.peltelin.driver.app;

import android.content.Context;

import com.didi.safety.god.ResultCallback;
import com.didi.sdk.business.api.WebService;

import org.json.JSONObject;

class SafetyEventReporter implements ResultCallback {
    final DriverApplicationDelegate delegate;
    final Context context;

    SafetyEventReporter(DriverApplicationDelegate driverApplicationDelegate, Context context) {
        this.delegate = driverApplicationDelegate;
        this.context = context;
    }

    @Override
    public void onResult(String responseStr) {
        // responseStr is passed straight to WebService.openUrl without any check.
        WebService.getInstance().openUrl(this.context, responseStr);
    }

    /**
     * JSON results are accepted and ignored.
     */
    @Override
    public void onJsonResult(JSONObject jSONObject) {
    }
}
