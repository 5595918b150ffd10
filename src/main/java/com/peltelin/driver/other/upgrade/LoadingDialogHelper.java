/*
 * Keeps at most one progress dialog on screen per helper and tracks whether one was shown. Each
 * show call dismisses any existing dialog, builds a new one, attaches the shared cancel listener
 * and sets the flag; dismiss clears both the dialog and the flag. Exceptions raised while showing
 * are printed, not thrown.
 */
package com.peltelin.driver.other.upgrade;

import android.content.Context;
import android.content.DialogInterface;

import com.peltelin.driver.R;

public class LoadingDialogHelper {

    private UpgradeProgressDialog dialog;

    private Context context;

    private DialogInterface.OnCancelListener cancelListener = new DialogCancelListener(this);

    /**
     * Within this class, only the show methods set this and only dismiss clears it.
     */
    boolean showing = false;

    public LoadingDialogHelper(Context context) {
        this.context = context;
    }

    public void show(boolean isCancel) {
        try {
            showDialog(isCancel, this.context.getString(R.string.driver_sdk_loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(boolean isCancel, String content) {
        try {
            // The old dialog is dismissed first so two dialogs never stack.
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            this.dialog = new UpgradeProgressDialog(this.context);
            this.dialog.setOnCancelListener(this.cancelListener);
            this.dialog.showWithMessage(isCancel, content);
            this.showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWithoutDim(boolean isCancel, String content) {
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            // Same flow as showDialog, but uses the theme without a dimmed background.
            this.dialog = new UpgradeProgressDialog(this.context, R.style.LoadingDialogWithoutDim);
            this.dialog.setOnCancelListener(this.cancelListener);
            this.dialog.showWithMessage(isCancel, content);
            this.showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        } catch (Exception e) {
        }
        // Runs even when dismissing threw, so the helper never keeps a stale dialog or a true
        // flag.
        this.dialog = null;
        this.showing = false;
    }

    public boolean isShowing() {
        return this.showing;
    }
}
