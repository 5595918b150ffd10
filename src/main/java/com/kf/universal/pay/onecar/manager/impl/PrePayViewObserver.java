/*
 * Hands each PrePayViewIntent emitted by the prepay view to
 * UniversalPrePayPresenter.handleViewIntent. The cast requires the prepay manager to hold a
 * presenter of that type.
 */
package com.kf.universal.pay.onecar.manager.impl;

import com.kf.universal.pay.biz.presenter.impl.UniversalPrePayPresenter;

import io.reactivex.functions.Consumer;

class PrePayViewObserver implements Consumer<PrePayViewIntent> {

    final UniversalPrePayManager manager;

    PrePayViewObserver(UniversalPrePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(PrePayViewIntent intent) throws Exception {
        handleView(intent);
    }

    public void handleView(PrePayViewIntent intent) {
        ((UniversalPrePayPresenter) manager.mPresenter).handleViewIntent(intent);
    }
}
