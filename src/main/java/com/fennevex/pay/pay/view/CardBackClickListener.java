/*
 * Click handler that finishes the Activity hosting the card view; the view's context must be an
 * Activity for the cast to work.
 */
package com.fennevex.pay.pay.view;

import android.app.Activity;
import android.view.View;

class CardBackClickListener implements View.OnClickListener {

    final FinPayCardBaseView view;

    CardBackClickListener(FinPayCardBaseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) view.getContext();
        activity.finish();
    }
}
