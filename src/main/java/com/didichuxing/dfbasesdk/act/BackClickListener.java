/*
 * Click listener that routes any click on its view to the activity's handleBack.
 */
package com.didichuxing.dfbasesdk.act;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final DFBaseAct act;

    BackClickListener(DFBaseAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.handleBack();
    }
}
