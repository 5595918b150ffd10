/*
 * Closes the verification page from the close button, first reporting failure code -2 with the
 * checked channel id when a callback is set.
 */
package com.kf.universal.auth.feature.verify.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final UniversalVerifyView view;

    CloseClickListener(UniversalVerifyView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.verifyCallback != null) {
            view.verifyCallback.onVerifyFailed(view.getCheckedChannelId(), -2);
        }
        view.closePage();
    }
}
