/*
 * Forwards each BillIntent from the main pay bill view to the main pay presenter's
 * handleBillIntent. The presenter held by the manager must be a UniversalMainPayPresenter for this
 * cast to hold.
 */
package com.kf.universal.pay.onecar.manager.impl;

import com.kf.universal.pay.biz.presenter.impl.UniversalMainPayPresenter;

import io.reactivex.functions.Consumer;

class MainBillObserver implements Consumer<BillIntent> {

    final UniversalMainPayManager manager;

    MainBillObserver(UniversalMainPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(BillIntent intent) throws Exception {
        handleBill(intent);
    }

    public void handleBill(BillIntent intent) {
        ((UniversalMainPayPresenter) manager.mPresenter).handleBillIntent(intent);
    }
}
