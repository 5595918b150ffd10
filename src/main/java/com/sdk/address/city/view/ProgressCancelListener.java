package com.sdk.address.city.view;

import android.content.DialogInterface;

/** Cancelling the waiting dialog lets the next load show it again. */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final CityFragment fragment;

    ProgressCancelListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.dismissProgressDialog();
    }
}
