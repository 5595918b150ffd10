/*
 * Click handler that starts the system NFC settings screen from the given activity. It serves as
 * the positive button of the open-NFC dialogs, where DialogButtonListener closes the dialog before
 * this runs.
 */
package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens the phone's NFC settings. */
class NfcSettingsListener implements View.OnClickListener {
    private final Activity activity;

    NfcSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
