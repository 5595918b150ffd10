/*
 * Click listener bound to the bill detail view whose onClick has an empty body, so clicks routed
 * to it trigger nothing.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

class BillDetailNoopClickListener implements View.OnClickListener {
    final UniversalPayBillDetailView detailView;

    BillDetailNoopClickListener(UniversalPayBillDetailView universalPayBillDetailView) {
        this.detailView = universalPayBillDetailView;
    }

    @Override
    public void onClick(View v) {
    }
}
