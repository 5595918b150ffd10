package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.didi.safety.onesdk.R;

/**
 * The dialogs of a guide page: open NFC, read errors and retry. A null listener only closes its
 * dialog; a null second/third listener leaves that button out.
 */
public class GuidePageBuilder {
    private final Activity activity;
    private BuryPoint.Params buryParams;
    private int themeColor;

    public GuidePageBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuidePageBuilder setBuryPoint(BuryPoint.Params params) {
        this.buryParams = params;
        return this;
    }

    public GuidePageBuilder setTheme(int color) {
        this.themeColor = color;
        return this;
    }

    /** The open-NFC dialog with this content: its first button opens the NFC settings. */
    public void setContentView(View content, View.OnClickListener second, View.OnClickListener cancel) {
        show("nfc_guide", new AlertDialog.Builder(activity).setView(content),
                R.string.safety_onesdk_eid_open_nfc, new NfcSettingsListener(activity), second, cancel);
    }

    public void setContentView(View content, View.OnClickListener cancel) {
        setContentView(content, null, cancel);
    }

    public void showNfcError(int code, View.OnClickListener second, View.OnClickListener cancel) {
        show("nfc_error", new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.safety_onesdk_eid_nfc_error, code)),
                R.string.safety_onesdk_eid_i_know, cancel, second, null);
    }

    public void showNfcError(int code, View.OnClickListener cancel) {
        showNfcError(code, null, cancel);
    }

    public void showError(int code, View.OnClickListener second, View.OnClickListener cancel) {
        show("error", new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.safety_onesdk_eid_read_error, code)),
                R.string.safety_onesdk_eid_i_know, cancel, second, null);
    }

    public void showError(int code, View.OnClickListener cancel) {
        showError(code, null, cancel);
    }

    /** The retry dialog: the left button gives up, the right one retries. */
    public void setButtonListeners(View.OnClickListener left, View.OnClickListener right) {
        show("retry", new AlertDialog.Builder(activity)
                        .setMessage(R.string.safety_onesdk_eid_read_stopped),
                R.string.safety_onesdk_eid_retry, right, null, left);
    }

    private void show(String name, AlertDialog.Builder builder, int firstText,
                      View.OnClickListener first, View.OnClickListener second,
                      View.OnClickListener negative) {
        builder.setCancelable(false).setPositiveButton(firstText, null);
        if (second != null) {
            builder.setNeutralButton(R.string.safety_onesdk_eid_try_capture, null);
        }
        builder.setNegativeButton(R.string.safety_onesdk_cancel, null);
        AlertDialog dialog = builder.show();
        bind(dialog, DialogInterface.BUTTON_POSITIVE, first);
        bind(dialog, DialogInterface.BUTTON_NEUTRAL, second);
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, negative);
        if (buryParams != null) {
            new BuryPoint(buryParams).setEventKey("dialog_" + name);
        }
    }

    private void bind(AlertDialog dialog, int which, View.OnClickListener listener) {
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        if (themeColor != 0) {
            button.setTextColor(themeColor);
        }
        button.setOnClickListener(new DialogButtonListener(dialog, listener, null));
    }
}
