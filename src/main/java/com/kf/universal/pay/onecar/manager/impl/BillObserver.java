/*
 * Forwards each BillIntent published on the bill manager's subject to that manager's presenter
 * through handleBillIntent. The presenter must be a UniversalBillPresenter for the cast to hold.
 */
package com.kf.universal.pay.onecar.manager.impl;

import com.kf.universal.pay.biz.presenter.impl.UniversalBillPresenter;

import io.reactivex.functions.Consumer;

class BillObserver implements Consumer<BillIntent> {

    final UniversalBillManager manager;

    BillObserver(UniversalBillManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(BillIntent intent) throws Exception {
        handleBill(intent);
    }

    public void handleBill(BillIntent intent) {
        ((UniversalBillPresenter) manager.mPresenter).handleBillIntent(intent);
    }
}
