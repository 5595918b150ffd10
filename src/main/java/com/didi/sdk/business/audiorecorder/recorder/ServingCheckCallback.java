/*
 * Turns the outcome of a record permission check into a call to PermisCheckModule.applyPermission,
 * passing the active flag captured at construction with true for confirm and false for cancel.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.business.api.RecordPermissionService;

class ServingCheckCallback implements RecordPermissionService.CheckCallback {

    final boolean active;
    final PermisCheckModule owner;

    ServingCheckCallback(PermisCheckModule owner, boolean active) {
        this.owner = owner;
        this.active = active;
    }

    @Override
    public void onConfirm() {
        owner.applyPermission(active, true);
    }

    @Override
    public void onCancel() {
        owner.applyPermission(active, false);
    }

}
