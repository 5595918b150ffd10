/*
 * Sends a BillDetailIntent(true) into the general bill view's publishSubject on click, the same
 * intent that the bill detail view's listener sends.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

import com.kf.universal.pay.onecar.manager.impl.BillIntent;

class BillGeneralClickListener implements View.OnClickListener {

    final UniversalPayBillGeneralView view;

    BillGeneralClickListener(UniversalPayBillGeneralView view) {
        this.view = view;
    }

    @Override
    public void onClick( View v ) {
        // If no subject is set yet, the click is ignored.
        if (view.publishSubject != null) {
            view.publishSubject.onNext(new BillIntent.BillDetailIntent(true ) );
        }
    }
}
