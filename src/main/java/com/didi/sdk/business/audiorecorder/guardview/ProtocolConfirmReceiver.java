/*
 * Reacts to protocol-confirm broadcasts. A true flag attaches the guard icon to the top activity,
 * starting the recorder first when hasStateFlag2 is false. A false or missing flag detaches it.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;

class ProtocolConfirmReceiver extends BroadcastReceiver {
    final GuardIconAttachHelper helper;

    ProtocolConfirmReceiver(GuardIconAttachHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioLogger.log("GuardIconAttachHelper -> ", "receive ProtocolConfirmFlag");
        AudioRecordHelper audioHelper = AudioRecordHelper.getInstance();
        // The start callback reuses this activity, captured on receipt, rather than reading the
        // top activity again.
        FragmentActivity activity = AppContextService.getInstance().getTopActivity();
        // A missing extra counts as false, which detaches.
        if (intent.getBooleanExtra("flag_confirm_protocol", false)) {
            if (audioHelper.getRecordControlModule().hasStateFlag2()) {
                this.helper.attachIfAllowed(activity);
            } else {
                audioHelper.start(provider -> onProtocolConfirmed(activity, provider));
            }
        } else {
            // detachGuardIcon ignores a null top activity.
            this.helper.detachGuardIcon(activity);
        }
    }

    private void onProtocolConfirmed(FragmentActivity activity, RecordServiceProvider provider) {
        this.helper.attachIfAllowed(activity);
    }
}
