/*
 * Click handler that dismisses the BillDoubtDialog it was built with; that dialog's confirm button
 * uses it.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final BillDoubtDialog dialog;

    DialogDismissListener(BillDoubtDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        dialog.dismiss();
    }
}
