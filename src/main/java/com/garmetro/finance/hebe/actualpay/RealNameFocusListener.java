/*
 * Focus listener for the real-name field. It logs a tracking event when the field loses focus.
 */
package com.garmetro.finance.hebe.actualpay;

import android.view.View;

import com.garmetro.finance.hebe.util.TrackUtil2;

class RealNameFocusListener implements View.OnFocusChangeListener {
    final IdentityVerifyFragment activity;

    RealNameFocusListener(IdentityVerifyFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus loss is logged, once each time the user leaves the field.
        if(!hasFocus)TrackUtil2.trackEvent("fin_pay_xzyf_idverify_realname_typ");
    }
}
