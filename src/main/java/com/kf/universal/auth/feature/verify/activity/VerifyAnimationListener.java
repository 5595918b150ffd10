/*
 * Completes the activity's deferred close. When the hide animation ends, it hides the verify view
 * and the mask, calls the real finish, and replaces the system exit transition with a zero
 * animation pair.
 */
package com.kf.universal.auth.feature.verify.activity;

import android.view.View;
import android.view.animation.Animation;

import com.kf.universal.pay.onecar.R;

class VerifyAnimationListener implements Animation.AnimationListener{

    final UniversalVerifyActivity activity;

    VerifyAnimationListener(UniversalVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.verifyView.setVisibility(View.GONE);
        activity.findViewById(R.id.universal_verify_mask).setVisibility(View.GONE);
        activity.superFinish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
