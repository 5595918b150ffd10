/*
 * Click handler that asks the web activity to reload its page.
 */
package com.didi.payment.base.view.webview;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final PayBaseWebActivity activity;

    ReloadClickListener(PayBaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reloadPage();
    }
}
