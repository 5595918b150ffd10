/*
 * Shows a guide page's dialogs through an ErrorTipHelper, using its package-visible show(), so
 * they get the same non-cancelable buttons, theme color and tracking as a detect page's. The
 * builder's show, dismiss and extra button listeners are never set here, so each button runs only
 * its own listener after closing its dialog. The tracking names are nfc_guide, nfc_error, error
 * and retry.
 */
package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.didi.safety.onesdk.R;

/**
 * The dialogs of a guide page: open NFC, read errors and retry. A null listener only closes its
 * dialog; a null second/third listener leaves that button out.
 */
public class GuidePageBuilder {
    private final Activity activity;
    /** Shows, themes and traces the dialogs as a detect page's are. */
    private final DetectActionBuilder dialogs;

    public GuidePageBuilder(Activity activity) {
        this.activity = activity;
        this.dialogs = new ErrorTipHelper(activity);
    }

    public GuidePageBuilder setBuryPoint(BuryPoint.Params params) {
        dialogs.setBuryParams(params);
        return this;
    }

    public GuidePageBuilder setTheme(int color) {
        dialogs.setThemeColor(color);
        return this;
    }

    /** The open-NFC dialog with this content: its first button opens the NFC settings. */
    public void setContentView(View content, View.OnClickListener second, View.OnClickListener cancel) {
        // The positive button opens the NFC settings, the neutral one (shown only with a second
        // listener) captures another card, and the negative one runs cancel.
        dialogs.show("nfc_guide", new AlertDialog.Builder(activity).setView(content),
                R.string.safety_onesdk_eid_open_nfc, new NfcSettingsListener(activity), second, cancel);
    }

    public void setContentView(View content, View.OnClickListener cancel) {
        setContentView(content, null, cancel);
    }

    public void showNfcError(int code, View.OnClickListener second, View.OnClickListener cancel) {
        // Here cancel sits on the I-know positive button and second on the neutral one; the
        // negative button has no listener of its own and only closes the dialog.
        dialogs.show("nfc_error", new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.safety_onesdk_eid_nfc_error, code)),
                R.string.safety_onesdk_eid_i_know, cancel, second, null);
    }

    public void showNfcError(int code, View.OnClickListener cancel) {
        showNfcError(code, null, cancel);
    }

    public void showError(int code, View.OnClickListener second, View.OnClickListener cancel) {
        dialogs.show("error", new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.safety_onesdk_eid_read_error, code)),
                R.string.safety_onesdk_eid_i_know, cancel, second, null);
    }

    public void showError(int code, View.OnClickListener cancel) {
        showError(code, null, cancel);
    }

    /** The retry dialog: the left button gives up, the right one retries. */
    public void setButtonListeners(View.OnClickListener left, View.OnClickListener right) {
        // No neutral button: right is the positive retry button and left the negative cancel
        // button.
        dialogs.show("retry", new AlertDialog.Builder(activity)
                        .setMessage(R.string.safety_onesdk_eid_read_stopped),
                R.string.safety_onesdk_eid_retry, right, null, left);
    }
}
