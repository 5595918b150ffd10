/*
 * Watches phone-call state so that recording yields to calls. A new receiver re-registers one
 * shared PhoneStateListener for call-state changes. An outgoing-call broadcast stops all speech
 * and tracks the dial, and any other broadcast pushes the current call state into that listener.
 * Ringing or off-hook pauses recording when it is possible, and sIsRecording records that pause.
 * When the call goes idle and the flag is set, the flag is cleared and recording restarts through
 * AudioRecordHelper.startController(). registerStateTasks() resets the flag and the cached state
 * and cancels the two scheduled runnables.
 */
package com.didi.sdk.business.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;
import com.didi.sdk.tools.utils.Schedulers;

public class CallStateReceiver extends BroadcastReceiver {

    private static final long CALL_CHECK_DELAY_MS = 200l;

    private static final int LISTEN_NONE = 0;

    private static final String LOG_TAG = "CallStateReceiver -> ";

    /**
     * Cached call state, reset to idle; isCalling() falls back to it when the live state cannot be
     * read.
     */
    static int callState;

    static final Runnable ringingRunnable = new RingingRunnable();

    static final Runnable offhookRunnable = new OffhookRunnable();

    /**
     * True while a call has paused recording; it tells performOnIdle whether to resume.
     */
    private static boolean sIsRecording;

    static {
        // Static initialisers run in textual order, so both runnables above already exist when
        // they are cancelled here.
        registerStateTasks();
    }

    private static final PhoneStateListener phoneStateListener =
            new PhoneCallStateListener();

    public CallStateReceiver() {
        TelephonyManager telephonyManager = (TelephonyManager)
                AppContextService.getInstance().getContext().getSystemService
                        (Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                // LISTEN_NONE first drops any earlier subscription of the shared listener, then
                // call state is subscribed. Each step is caught on its own, so a failure in the
                // first does not skip the second.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception ex) {
                AudioLogger.log(LOG_TAG + "清除所有电话监听 失败！", ex);
            }
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception ex) {
                AudioLogger.log(LOG_TAG + "注册通话状态监听 失败！", ex);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            //用户主动拨打电话
            ApiLogger.getInstance().log("Stop All PlayTask while calling. 1");
            SpeechService.getInstance().stopAll();
            performOnDial();
        } else {
            //主动同步一次当前通话状态
            TelephonyManager telephonyManager = (TelephonyManager) AppContextService
                    .getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Phone-state broadcasts are turned into a direct state sync, passing no phone
                // number.
                CallStateReceiver.phoneStateListener.onCallStateChanged(telephonyManager
                        .getCallState(), null);
            }
        }
    }

    public static void registerStateTasks() {
        sIsRecording = false;
        callState = TelephonyManager.CALL_STATE_IDLE;
        Schedulers.cancel(ringingRunnable);
        Schedulers.cancel(offhookRunnable);
    }

    /**
     * Prefers the live TelephonyManager state and uses the cached one if the service is absent or
     * throws; ringing or off-hook count as a call and idle does not.
     */
    public static boolean isCalling() {
        TelephonyManager telephonyManager = (TelephonyManager)
                AppContextService.getInstance().getContext().getSystemService
                        (Context.TELEPHONY_SERVICE);
        int callState = CallStateReceiver.callState;
        if (telephonyManager != null) {
            try {
                callState = telephonyManager.getCallState();
                AudioLogger.log(LOG_TAG, "isCalling state = " + callState);
            } catch (Exception ignore) {
            }
        }
        return callState == TelephonyManager.CALL_STATE_OFFHOOK || callState == TelephonyManager
                .CALL_STATE_RINGING;
    }

    private static void performOnDial() {
        boolean isRecordingReady = AudioRecordHelper.getInstance().isRecordingPossible();
        AudioLogger.log(LOG_TAG, "performOnDial: isRecording = " + isRecordingReady, ", sIsRecording = " + sIsRecording);
        // Event 8, code "2", with "1" or "0" for whether recording was possible at dial time.
        TrackUtil.track(8, "2", isRecordingReady ? "1" : "0");
    }

    static void performOnIdle() {
        AudioLogger.log(LOG_TAG, "performOnIdle: sIsRecording = " + sIsRecording);
        // Resumes only if a call caused the pause, clearing the flag first.
        if (sIsRecording) {
            sIsRecording = false;
            resumeRecordingAfterCall();
        }
        TrackUtil.track(8, "4", sIsRecording ? "1" : "0");
    }

    static void performOnOffhook() {
        boolean isRecordingReady = AudioRecordHelper.getInstance().isRecordingPossible();
        AudioLogger.log(LOG_TAG, "performOnOffhook: isRecording = " + isRecordingReady);
        // When recording is not possible, a flag already set by ringing is left as is, so a ring
        // then pick-up still resumes on idle.
        if (isRecordingReady) {
            sIsRecording = true;
            pauseRecordingForCall();
        }
        TrackUtil.track(8, "3", isRecordingReady ? "1" : "0");
    }

    static void performOnRinging() {
        boolean isRecordingReady = AudioRecordHelper.getInstance().isRecordingPossible();
        AudioLogger.log(LOG_TAG, "performOnRinging: isRecording = " + isRecordingReady);
        // Ringing overwrites the flag with the current possibility, unlike off-hook, which only
        // sets it.
        sIsRecording = isRecordingReady;
        if (isRecordingReady) {
            pauseRecordingForCall();
        }
        TrackUtil.track(8, "1", isRecordingReady ? "1" : "0");
    }

    private static void pauseRecordingForCall() {
        AudioRecordHelper.getInstance().pauseRecording();
    }

    private static void resumeRecordingAfterCall() {
        // Uses startController(), which starts initialisation first if it has not finished.
        AudioRecordHelper.getInstance().startController();
    }

    public static void register() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // Maximum priority among receivers of these broadcasts.
        intentFilter.setPriority(Integer.MAX_VALUE);
        // Call broadcasts come from the system, not from inside the app.
        AppContextService.getInstance().getContext().registerReceiver(new CallStateReceiver(),
                intentFilter);
    }

}
