/*
 * Shows a dialog on the current activity built from an intervene JSON payload, with a title,
 * content and two buttons, and reads the content aloud through SpeechService. Showing it calls
 * setOnlineState(true), and either button calls setOnlineState(false). The positive button first
 * asks OnlineStateService to change the online status with the end-off intervene parameters. The
 * static onlineState flag is also read and written by the status switch in
 * OnlineStateServiceProviderImpl.
 */
package com.didi.sdk.business.carstatus;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DriverStatusMonitor;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.OnlineStateServiceProvider.SetOnlineStatusResponse.OffInterveneData;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.google.gson.Gson;

class EndOffInterveneDialog extends KfDialog implements KfDialog.OnButtonClickListener {
    private static final float DEFAULT_WIDTH = 155.0f;
    /**
     * Volatile, so a write made on one thread is seen by readers on other threads, including the
     * static status switch.
     */
    public static volatile boolean onlineState = false;
    private OffInterveneData interveneData;

    public EndOffInterveneDialog(Context context) {
        super(context);
    }

    public static void showEndOffDialog(String interveneDataJson) {
        AppCompatActivity activity = BaseRawActivity.getCurrentActivity();
        // With no current activity there is nothing to attach to, so the payload is dropped
        // without showing or logging.
        if (activity == null) {
            return;
        }
        EndOffInterveneDialog dialog = new EndOffInterveneDialog(activity);
        // If parsing returns null, nothing from the payload is bound, and the dialog is still
        // shown and still turns the switch on.
        dialog.bindJson(interveneDataJson);
        dialog.show(false);
        ApiLogger.getInstance().logDebug("showEndOffInterveneDialog--end");
    }

    @Override
    public void show(boolean cancelable) {
        // The listener is set on every show and cleared in dismissDialog; the two calls are a
        // pair.
        setOnButtonClickListener((KfDialog.OnButtonClickListener) this);
        super.show(cancelable);
        onDialogShown();
    }

    @Override
    public void dismissDialog() {
        setOnButtonClickListener((KfDialog.OnButtonClickListener) null);
        super.dismissDialog();
    }

    protected void onDialogShown() {
        setOnlineState(true);
    }

    protected void onDialogClosed() {
        setOnlineState(false);
    }

    private void bindJson(String offInterveneJson) {
        OffInterveneData offInterveneData = parseData(offInterveneJson);
        if (offInterveneData != null) {
            this.interveneData = offInterveneData;
            bindContent(this.interveneData);
            bindButtons(this.interveneData);
        }
    }

    private void bindContent(OffInterveneData offInterveneData) {
        setTitleText(offInterveneData.title);
        setContentText(offInterveneData.content);
        SpeechService.getInstance().speak(offInterveneData.content);
    }

    private void bindButtons(OffInterveneData offInterveneData) {
        setRightButton(offInterveneData.rightButton);
        setLeftButton(offInterveneData.leftButton);
    }

    private void reportDialogShown() {
        OnlineStateService.getInstance().changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.forEndOffIntervene());
    }

    private OffInterveneData parseData(String jsonString) {
        OffInterveneData offInterveneData = null;
        try {
            // Gson needs the TypeToken's type to build OffInterveneData; an exception from
            // malformed JSON is logged, and null is returned so bindJson skips binding.
            offInterveneData = (OffInterveneData) new Gson().fromJson(jsonString, new OffInterveneTypeToken().getType());
        } catch (Exception e) {
            ApiLogger.getInstance().logInfo("deserialize jsonString to OffInterveneData has error");
        }
        return offInterveneData;
    }

    @Override
    public void onNegativeClick() {
        onDialogClosed();
    }

    @Override
    public void onPositiveClick() {
        // The status change with the end-off intervene parameters is requested first, and only
        // then is the switch turned off.
        reportDialogShown();
        onDialogClosed();
    }

    public static void setOnlineState(boolean online) {
        // Writes the flag through the service's status switch, then notifies DriverStatusMonitor
        // of the change.
        OnlineStateService.getInstance().getStatusSwitch().setEnabled(online);
        DriverStatusMonitor.getInstance().onStatusChanged();
    }
}
