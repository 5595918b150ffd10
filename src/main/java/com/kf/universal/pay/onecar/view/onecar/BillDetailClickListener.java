/*
 * Turns a click on the bill detail view into a BillDetailIntent(true) pushed to that view's
 * publishSubject.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

import com.kf.universal.pay.onecar.manager.impl.BillIntent;

class BillDetailClickListener implements View.OnClickListener {

    final UniversalPayBillDetailView view;

    BillDetailClickListener(UniversalPayBillDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick( View v ) {
        // A click that arrives before the subject is set is dropped without any event.
        if (view.publishSubject != null) {
            view.publishSubject.onNext(new BillIntent.BillDetailIntent(true ));
        }
    }
}
