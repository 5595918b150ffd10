/*
 * Shows the privacy dialog and reports what happened through the caller's callback; each button
 * saves the answer before telling the callback. One PrivacyInfo is shared by onDialogShow and the
 * answer callbacks.
 */
package com.peltelin.driver.other.privacy;

import android.app.Activity;
import android.app.AlertDialog;

import com.didi.sdk.business.api.PrivacyAgreementManager;
import com.didi.sdk.business.api.PrivacyServiceProvider;
import com.peltelin.driver.R;

/**
 * The privacy-agreement service the service registry names for this app: its dialog keeps the
 * driver's answer (PrivacyAgreementManager) and tells it to the caller.
 */
public class PrivacyServiceProviderImpl implements PrivacyServiceProvider {

    /** Agree and Disagree answer; a dialog dismissed otherwise is closed; no live activity is an error. */
    @Override
    public void showPrivacy(Activity activity, String scene, PrivacyCallback callback) {
        // callback must not be null, because even this early exit calls it.
        if (activity == null || activity.isFinishing()) {
            callback.onPrivacyError(scene);
            return;
        }
        PrivacyInfo info = new PrivacyInfo();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setMessage(R.string.privacy_dialog_content)
                .setPositiveButton(R.string.privacy_dialog_agree, (d, which) -> {
                    PrivacyAgreementManager.getInstance().setPrivacyAgreed(true);
                    callback.onAgree(scene, info);
                })
                .setNegativeButton(R.string.privacy_dialog_disagree, (d, which) -> {
                    PrivacyAgreementManager.getInstance().setPrivacyAgreed(false);
                    callback.onDisagree(scene, info);
                })
                .setOnCancelListener(d -> callback.onPrivacyClosed(scene))
                .show();
        // Called after show, so the dialog handed over is already on screen.
        callback.onDialogShow(dialog, scene, info);
    }
}
