/*
 * Feeds each event from the prepay presenter's result subject back into
 * UniversalPrePayPresenter.handleResultIntent. The presenter held by the manager must be that type
 * for the cast.
 */
package com.kf.universal.pay.onecar.manager.impl;

import com.kf.universal.pay.biz.presenter.impl.UniversalPrePayPresenter;

import io.reactivex.functions.Consumer;

class PrePayResultObserver implements Consumer<ResultIntent> {

    final UniversalPrePayManager manager;

    PrePayResultObserver(UniversalPrePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(ResultIntent intent) throws Exception {
        handleResult(intent);
    }

    public void handleResult(ResultIntent intent) {
        ((UniversalPrePayPresenter) manager.mPresenter).handleResultIntent(intent);
    }
}
