/*
 * Passes each event from the main pay presenter's result subject back into
 * UniversalMainPayPresenter.handleResultIntent. This closes the loop so the presenter reacts to
 * its own published events.
 */
package com.kf.universal.pay.onecar.manager.impl;

import com.kf.universal.pay.biz.presenter.impl.UniversalMainPayPresenter;

import io.reactivex.functions.Consumer;

class MainResultObserver implements Consumer<ResultIntent> {

    final UniversalMainPayManager manager;

    MainResultObserver(UniversalMainPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(ResultIntent intent) throws Exception {
        handleResult(intent);
    }

    public void handleResult(ResultIntent intent) {
        ((UniversalMainPayPresenter) manager.mPresenter).handleResultIntent(intent);
    }
}
