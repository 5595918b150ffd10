/*
 * Focus listener for the ID number field. It logs a tracking event each time the field loses
 * focus, and gaining focus logs nothing.
 */
package com.garmetro.finance.hebe.actualpay;

import android.view.View;

import com.garmetro.finance.hebe.util.TrackUtil2;

class IdNoFocusListener implements View.OnFocusChangeListener {
    final IdentityVerifyFragment activity;

    IdNoFocusListener(IdentityVerifyFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus)TrackUtil2.trackEvent("fin_pay_xzyf_idverify_idno_typ");
    }
}
