package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.business.api.DialogServiceProvider;

/**
 * The active value is fixed at construction and passed back with the dialog outcome: true on
 * confirm, false on cancel.
 */
class ServingCheckCallback implements DialogServiceProvider.DialogListener {

    final boolean active;
    final PermissionChecker owner;

    ServingCheckCallback(PermissionChecker owner, boolean active) {
        this.owner = owner;
        this.active = active;
    }

    @Override
    public void onConfirm(DialogServiceProvider.Dialog dialog) {
        owner.onServingResult(active, true);
    }

    @Override
    public void onCancel(DialogServiceProvider.Dialog dialog) {
        owner.onServingResult(active, false);
    }

}
