/*
 * On click, passes the view model fixed at construction to the bottom view's reportCashShow, so
 * each listener instance always reports the same model.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

import com.kf.universal.pay.biz.model.UniversalViewModel;

class BottomPayClickListener implements View.OnClickListener {

    final UniversalPayOneCarBottomView view;
    final UniversalViewModel model;

    BottomPayClickListener(UniversalPayOneCarBottomView view, UniversalViewModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick( View v ) {
        view.reportCashShow(model);
    }
}
