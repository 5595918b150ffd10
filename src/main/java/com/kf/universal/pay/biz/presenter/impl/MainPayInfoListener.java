/*
 * Click handler that asks UniversalMainPayPresenter to fetch pay info again through doGetPayInfo;
 * it keeps no state of its own.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.view.View;

class MainPayInfoListener implements View.OnClickListener {

    final UniversalMainPayPresenter presenter;

    MainPayInfoListener(UniversalMainPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.doGetPayInfo();
    }
}
