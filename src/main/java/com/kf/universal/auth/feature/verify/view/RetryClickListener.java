/*
 * Makes the error panel's confirm button reload pay methods with the view's original verification
 * parameters.
 */
package com.kf.universal.auth.feature.verify.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final UniversalVerifyView view;

    RetryClickListener(UniversalVerifyView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.requestPayMethods();
    }

}
