/*
 * Retry click handler for the main pay screen; like the info listener, it only calls the
 * presenter's doGetPayInfo.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.view.View;

class MainPayRetryListener implements View.OnClickListener {

    final UniversalMainPayPresenter presenter;

    MainPayRetryListener(UniversalMainPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.doGetPayInfo();
    }
}
