/*
 * Cancel-button handler for DialogActivity: it fires the shared static cancel callback, then
 * finishes the activity.
 */
package com.didichuxing.dfbasesdk.act;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final DialogActivity activity;

    DialogCancelClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DialogActivity.cancelCallback != null) {
            DialogActivity.cancelCallback.onCancel();
        }
        // Cleared so that the callback runs at most once.
        DialogActivity.cancelCallback = null;
        activity.finish();
    }
}
