/*
 * Tracks whether the app holds record permission and tells every PermisListener when that changes.
 * The constructor registers activity lifecycle callbacks, an online-state listener and a protocol
 * broadcast receiver, and these start and stop a polling loop. startCheckPermissionDelay posts
 * checkTask to the main thread after ten seconds. checkPermission then applies its gates, doCheck
 * runs the check on a worker thread and posts the next poll while checkPending is set. Results go
 * through applyPermission, which weighs them against firstCheck and recordPermission and
 * dispatches granted or revoked to listeners on the main thread.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.RecordPermissionScenes;
import com.didi.sdk.business.api.RecordPermissionService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 录音权限管理
 */
public class PermisCheckModule {

    private static final String TAG = "PermisCheckModule -> ";

    /**
     * Delay between polls while checkPending holds: 10 * 1000 ms, so ten seconds.
     */
    private static final long CHECK_DELAY_MS = 10 * 1000;

    /**
     * Last applied result, assumed granted until a check says otherwise; the non-first, non-forced
     * path of applyPermission notifies only when a new result differs from it.
     */
    private boolean recordPermission = true;

    /**
     * Set by startCheckPermissionDelay and cleared by stopCheckPermission; doCheck reads it after
     * each check, so a check already in flight when polling stops does not post another.
     */
    private boolean checkPending;
    /**
     * True at construction and after reset, so the next applyPermission notifies listeners even
     * when the result equals recordPermission.
     */
    private boolean firstCheck;

    /**
     * Copy-on-write lets listeners be added or removed while dispatchPermission iterates on the
     * main thread; adding the same listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<PermisListener> listeners;

    private PermisListener defaultListener;
    private OnlineStateServiceProvider.OnlineStateListener onlineListener;

    /**
     * One fixed Runnable instance, so Schedulers.cancel in stopCheckPermission is given the same
     * object that was posted.
     */
    private final Runnable checkTask = this::runDelayedCheck;

    public PermisCheckModule() {
        firstCheck = true;
        listeners = new CopyOnWriteArraySet<>();

        onlineListener = new OnlineStateListener();
        // The default listener is in the set from construction on, so every dispatch reaches it
        // unless someone removes it.
        defaultListener = new PermissionGrantedCallback(this);
        listeners.add(defaultListener);

        registerLifecycle();
        OnlineStateService.getInstance().addListener(onlineListener);

        registerProtocolReceiver();
    }

    private void runDelayedCheck() {
        checkPermission(false);
    }

    private void registerLifecycle() {
        AppContextService.getInstance().getApplication().registerActivityLifecycleCallbacks(new PermisLifecycleCallbacks(this));
    }

    public void addListener(PermisListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PermisListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only rearms firstCheck; recordPermission and any pending poll stay as they are.
     */
    public void reset() {
        firstCheck = true;
    }

    public void startCheckPermissionDelay() {
        checkPending = true;
        AudioLogger.log(TAG + "startCheckPermissionDelay");
        Schedulers.executeOnMainThreadDelay(checkTask, CHECK_DELAY_MS);
    }

    public void stopCheckPermission() {
        AudioLogger.log(TAG, "stopCheckPermission");
        checkPending = false;
        Schedulers.cancel(checkTask);
    }

    /**
     * Returns without checking if the protocol is not confirmed, or if the app is offline and not
     * serving, since serving overrides offline. An early return here never reaches doCheck, so a
     * poll that hits a gate is not rescheduled and polling ends.
     */
    public void checkPermission(boolean forceCheck) {
        if (!AudioRecordHelper.getInstance().getRecordControlModule().isProtocolConfirmed()) {
            AudioLogger.log(TAG, "checkPermission canceled. protocol false.");
            return;
        }

        if (!ServingManager.getInstance().isServing()) {
            if (OnlineStateService.getInstance().isOffline()) {
                AudioLogger.log(TAG, "checkPermisIfNeed canceled. is offline");
                return;
            }
        }

        postCheck(forceCheck);
    }

    private void postCheck(boolean forceCheck) {
        // Runs the check on a worker thread through Schedulers.execute, off the caller's thread.
        Schedulers.execute(() -> doCheck(forceCheck));
    }

    private void doCheck(boolean forceCheck) {
        // When state flag 8 is set, permission counts as absent without asking
        // RecordPermissionService, and the result goes straight to applyPermission.
        if (AudioRecordHelper.getInstance().getRecordControlModule().hasStateFlag8()) {
            boolean hasPermission = false;
            applyPermission(forceCheck, hasPermission);
        } else {
            RecordPermissionService driverTrackHelper = RecordPermissionService.getInstance();
            RecordPermissionScenes.SceneSet error = driverTrackHelper.getScenes();
            // Pick the permission scene for the current serving / online state.
            driverTrackHelper.checkPermission(ServingManager.getInstance().isServing()
                    ? error.getServingScene()
                    : OnlineStateService.getInstance().isOnline() ? error.getOnlineScene()
                    : error.getOfflineScene(), forceCheck, new ServingCheckCallback(this, forceCheck));
        }

        // The next poll is posted once this check has been issued, not once a result has been
        // applied.
        if (checkPending) {
            startCheckPermissionDelay();
        }
    }

    /**
     * Applies a permission check result and notifies listeners.
     *
     * @param forceCheck          notify listeners even if the value did not change.
     * @param hasRecordPermission result from check
     */
    final void applyPermission(boolean forceCheck, boolean hasRecordPermission) {
        // Example: firstCheck true and result true notifies granted; a later true without force
        // matches recordPermission and notifies nothing; a following false differs, so
        // recordPermission becomes false and revoked is sent.
        if (firstCheck || forceCheck) {
            firstCheck = false;

            if (!hasRecordPermission) {
                // global first update.
                recordPermission = false;
                notifyRecordPermissionChanged(false);
            } else {
                // force update
                notifyRecordPermissionChanged(true);
            }
        } else {
            // check if value changed .
            if (recordPermission != hasRecordPermission) {
                recordPermission = hasRecordPermission;
                notifyRecordPermissionChanged(hasRecordPermission);
            }
        }

        // Keeps recordPermission equal to the latest result on every path, including the first or
        // forced granted branch, which does not set it.
        recordPermission = hasRecordPermission;
    }

    public interface PermisListener {

        void onPermissionRevoked();

        void onPermissionGranted();
    }

    private void notifyRecordPermissionChanged(final boolean hasPermission) {
        AudioLogger.log(TAG, "notifyRecordPermissionChanged to " + hasPermission);
        // Dispatch is moved to the main thread, so listeners run there whichever thread produced
        // the result.
        Schedulers.executeOnMainThread(() -> dispatchPermission(hasPermission));
    }

    private void dispatchPermission(boolean hasPermission) {
        if (hasPermission) {
            if (listeners != null) {
                for (PermisListener listener : listeners) {
                    if (listener != null) {
                        listener.onPermissionGranted();
                    }
                }
            }
        } else {
            if (listeners != null) {
                for (PermisListener listener : listeners) {
                    if (listener != null) {
                        listener.onPermissionRevoked();
                    }
                }
            }
        }
    }

    private void scheduleProtocolCheck() {
        // Runs on a worker thread. It queries only when not serving, always with the online scene
        // and a forced check, and passes no callback, so its result does not go through
        // applyPermission.
        Schedulers.execute(PermisCheckModule::requestProtocolCheck);
    }

    private static void requestProtocolCheck() {
        if (!ServingManager.getInstance().isServing()) {
            RecordPermissionService driverTrackHelper = RecordPermissionService.getInstance();
            RecordPermissionScenes.SceneSet error = driverTrackHelper.getScenes();
            driverTrackHelper.checkPermission(error.getOnlineScene(), true);
        }
    }

    private class OnlineStateListener implements OnlineStateServiceProvider.OnlineStateListener {

        @Override
        public void onOnline(boolean isForce, Bundle param) {
            // A forced online event bypasses the protocol gate; the app then gets one immediate
            // protocol check plus the delayed poll.
            if (isForce || AudioRecordHelper.getInstance().getRecordControlModule().isProtocolConfirmed()) {
                scheduleProtocolCheck();
                startCheckPermissionDelay();
            }
        }

        @Override
        public void onOffline(boolean isForce, Bundle param) {
            if (AudioRecordHelper.getInstance().getRecordControlModule().isProtocolConfirmed() && !ServingManager.getInstance().isServing()) { // not serving, stop polling permission.
                stopCheckPermission();
            }
        }
    }

    private void registerProtocolReceiver() {
        BroadcastHelper.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AudioLogger.log(TAG, "receive ProtocolConfirmFlag");
                // The extra defaults to false, so a broadcast without it stops polling; polling
                // restarts only when the flag is true and the app is online or serving.
                boolean confirm = intent.getBooleanExtra("flag_confirm_protocol", false);
                if (confirm && (OnlineStateService.getInstance().isOnline() || ServingManager.getInstance().isServing())) {
                    startCheckPermissionDelay();
                } else {
                    stopCheckPermission();
                }
            }
        }, "protocol_confirm_flag_change");
    }
}
