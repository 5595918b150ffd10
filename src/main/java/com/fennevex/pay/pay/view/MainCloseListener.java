/*
 * Closes the main pay page, but only when its contentView exists: the registered pay listener, if
 * there is one, gets onMainClose, and then the hosting Activity is finished.
 */
package com.fennevex.pay.pay.view;

import android.app.Activity;
import android.view.View;

import com.fennevex.pay.pay.FinPayTask;

class MainCloseListener implements View.OnClickListener {

    final FinPayMainView mainView;

    MainCloseListener(FinPayMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
        // With no content view, the tap has no effect.
        if (mainView.contentView != null) {
            if (FinPayTask.getInstance().getPayListener() != null) {
                FinPayTask.getInstance().getPayListener().onMainClose();
            }

            Activity activity = (Activity) mainView.getContext();
            activity.finish();
        }
    }
}
