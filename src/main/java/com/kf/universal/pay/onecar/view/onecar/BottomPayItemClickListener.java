/*
 * Click listener for a pay item in the bottom view. It captures the selection flag and view model
 * when created, but reads signGuideModel only when clicked, then passes all three to
 * handleSignGuide.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

import com.kf.universal.pay.biz.model.UniversalViewModel;

class BottomPayItemClickListener implements View.OnClickListener {
    final UniversalPayOneCarBottomView bottomView;
    final boolean selected;
    final UniversalViewModel viewModel;

    BottomPayItemClickListener(UniversalPayOneCarBottomView universalPayOneCarBottomView, boolean z, UniversalViewModel universalViewModel) {
        this.bottomView = universalPayOneCarBottomView;
        this.selected = z;
        this.viewModel = universalViewModel;
    }

    @Override
    public void onClick(View v) {
        UniversalPayOneCarBottomView universalPayOneCarBottomView = this.bottomView;
        boolean z = this.selected;
        UniversalViewModel universalViewModel = this.viewModel;
        // Because signGuideModel is read at click time, a model cleared by
        // BottomDialogDismissAction after this listener was built arrives here as null.
        universalPayOneCarBottomView.handleSignGuide(z, universalViewModel, universalPayOneCarBottomView.signGuideModel);
    }
}
