/*
 * Owns at most one spinner dialog at a time; showLoading always drops any earlier dialog before
 * making a new one.
 */
package com.didi.onekeyshare.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a share image loads.
 */
public class LoadingView {

    private ProgressDialog dialog;

    public void showLoading(Context context) {
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is cancelable, so back can dismiss it. hideLoading still copes with that
        // because it checks isShowing.
        dialog.setCancelable(true);
        dialog.show();
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
