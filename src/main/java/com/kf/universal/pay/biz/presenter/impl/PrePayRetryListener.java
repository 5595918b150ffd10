/*
 * Retry click handler for the prepay screen that only calls UniversalPrePayPresenter's
 * doGetPayInfo to request pay info again.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.view.View;

class PrePayRetryListener implements View.OnClickListener {

    final UniversalPrePayPresenter presenter;

    PrePayRetryListener(UniversalPrePayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.doGetPayInfo();
    }
}
