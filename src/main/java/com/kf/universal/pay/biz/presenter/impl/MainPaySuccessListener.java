/*
 * On click, switches both the main view and the bottom view to their success state, then notifies
 * the presenter's callback if one is set.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.view.View;

class MainPaySuccessListener implements View.OnClickListener {

    final UniversalMainPayPresenter presenter;

    MainPaySuccessListener(UniversalMainPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Neither view is null-checked, so both must be attached before this listener can fire.
        presenter.mMainView.showSuccess();
        presenter.mBottomView.showSuccess();
        if (presenter.mCallBack != null) {
            presenter.mCallBack.onSuccess();
        }
    }
}
