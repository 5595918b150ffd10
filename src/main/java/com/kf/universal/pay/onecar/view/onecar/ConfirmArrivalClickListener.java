/*
 * Holds the bottom view and the view model from when it was made; each click runs the bottom
 * view's sign-guide handling with false, that model and the bottom view's signGuideModel as read
 * at click time.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

import com.kf.universal.pay.biz.model.UniversalViewModel;

/**
 * The confirm-arrival button, which stands in for the pay button when the order awaits
 * confirmation: it pays the same way.
 */
class ConfirmArrivalClickListener implements View.OnClickListener {
    final UniversalPayOneCarBottomView bottomView;
    final UniversalViewModel viewModel;

    ConfirmArrivalClickListener(UniversalPayOneCarBottomView bottomView, UniversalViewModel viewModel) {
        this.bottomView = bottomView;
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        bottomView.handleSignGuide(false, viewModel, bottomView.signGuideModel);
    }
}
