/*
 * Ends the hosting activity after a result request and reports the outcome to the SDK's result
 * callback: "1" on success, "2" on failure or error. Each path acts only while the fragment's
 * activity exists and is not already finishing, so a late or repeated response neither finishes
 * the activity nor notifies again. The exit animation is set after finish.
 */
package com.garmetro.finance.hebe.actualpay;

import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.R;

class PayResultCallback implements com.garmetro.finance.hebe.net.HebeCallback {
    final ContractFragment activity;

    PayResultCallback(ContractFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        if (activity.activity != null && !activity.activity.isFinishing()) {
            activity.activity.finish();
            HebeSdk.getInstance().getCallback().notifyResult("1");
            activity.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
        }
    }

    @Override
    public void onFailure(Object result) {
        if (activity.activity != null && !activity.activity.isFinishing()) {
            activity.activity.finish();
            HebeSdk.getInstance().getCallback().notifyResult("2");
            activity.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
        }
    }

    @Override
    public void onError() {
        if (activity.activity != null && !activity.activity.isFinishing()) {
            activity.activity.finish();
            HebeSdk.getInstance().getCallback().notifyResult("2");
            activity.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
        }
    }
}
