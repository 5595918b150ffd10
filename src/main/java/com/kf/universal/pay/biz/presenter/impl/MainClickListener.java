/*
 * Main-presenter counterpart of ConfirmClickListener: a supplied listener takes the click
 * entirely, so the fallback that restores both the main view and the bottom bar runs only when the
 * listener is null.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.view.View;

class MainClickListener implements View.OnClickListener {
    final UniversalMainPayPresenter presenter;
    final View.OnClickListener listener;

    MainClickListener(UniversalMainPayPresenter presenter, View.OnClickListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // 未传入监听器时恢复主界面和底部栏的内容
        if (null == listener) {
            presenter.mMainView.showContent();
            presenter.mBottomView.showContent();
            return;
        }

        listener.onClick(view);
    }
}
