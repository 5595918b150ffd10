/*
 * Holds no state of its own; each click makes one more doGetPayInfo call on the main pay
 * presenter.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.view.View;

/**
 * 点击后重新获取支付信息
 */
class GetPayInfoClickListener implements View.OnClickListener {

    final UniversalMainPayPresenter presenter;

    GetPayInfoClickListener(UniversalMainPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.doGetPayInfo();
    }
}
