/*
 * Routes PayEvents that the main view and bottom view emit on their shared subject into
 * UniversalMainPayPresenter.handleViewIntent. The presenter must be a UniversalMainPayPresenter
 * for the cast.
 */
package com.kf.universal.pay.onecar.manager.impl;

import com.kf.universal.pay.biz.presenter.impl.UniversalMainPayPresenter;

import io.reactivex.functions.Consumer;

class MainViewObserver implements Consumer<PayEvent> {

    final UniversalMainPayManager manager;

    MainViewObserver(UniversalMainPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(PayEvent intent) throws Exception {
        handleView(intent);
    }

    public void handleView(PayEvent intent) {
        ((UniversalMainPayPresenter) manager.mPresenter).handleViewIntent(intent);
    }
}
