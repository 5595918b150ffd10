/*
 * Keeps the shared CallStateReceiver.callState field current and turns each change into scheduled
 * work. Ringing and off-hook each post their runnable after 200 ms; idle, or any other state,
 * cancels both pending runnables and runs the idle handler at once.
 */
package com.didi.sdk.business.audiorecorder;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;

/**
 * 电话呼叫状态变化监听器。
 */
final class PhoneCallStateListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(final int state, final String incomingNumber) {
        // A repeated report of the current state is dropped, so two RINGING callbacks in a row
        // schedule the ringing runnable once.
        if (state != CallStateReceiver.callState) {
            AudioLogger.log("CallStateReceiver -> ", "onCallStateChanged: state = " + state, ", old state = " + CallStateReceiver.callState);
            CallStateReceiver.callState = state;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // 来电延迟 200ms 再处理
                    Schedulers.executeDelayed(CallStateReceiver.ringingRunnable, 200L);
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 接听延迟 200ms 再处理
                    Schedulers.executeDelayed(CallStateReceiver.offhookRunnable, 200L);
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                // Cancelling first means that a ring followed by hang-up within 200 ms never runs
                // the ringing handler.
                default:
                    Schedulers.cancel(CallStateReceiver.ringingRunnable);
                    Schedulers.cancel(CallStateReceiver.offhookRunnable);
                    CallStateReceiver.performOnIdle();
                    break;
            }
        }
    }
}
