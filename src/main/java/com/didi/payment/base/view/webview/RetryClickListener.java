/*
 * Click handler that retries by calling the activity's loadPage with true.
 */
package com.didi.payment.base.view.webview;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final PayBaseWebActivity activity;

    RetryClickListener(PayBaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadPage(true);
    }
}
