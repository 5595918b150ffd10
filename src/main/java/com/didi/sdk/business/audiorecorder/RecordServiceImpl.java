/*
 * Service provider, registered through AutoService, that exposes audio recording as thin adapters
 * over the AudioRecordHelper singleton. init stores this provider in the helper and starts it, and
 * the helper later hands the provider to each waiting init callback. Lifecycle, result, event and
 * overlay calls are forwarded to the helper's controller, to TrackUtil and to the guard icon
 * helper. The nested LifecycleDispatcher passes controller state and level events on to registered
 * listeners. It registers with the controller for each kind of event only while it holds at least
 * one listener of that kind.
 */
package com.didi.sdk.business.audiorecorder;

import android.app.Activity;

import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder.ControlListener;
import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder.LevelListener;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.business.audiorecorder.guardview.GuardIconAttachHelper;
import com.didi.sdk.business.audiorecorder.guardview.TripShareHelper;
import com.didi.sdk.business.audiorecorder.recorder.RecordControlModule;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;
import com.didichuxing.foundation.spi.annotation.AutoService;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SPI 实现类。负责服务提供者注册和功能实现。
 */
@AutoService(RecordServiceProvider.class)
public class RecordServiceImpl implements RecordServiceProvider {

    /**
     * All five adapters are created together with the provider, so each getter returns the same
     * instance on every call.
     */
    private final AudioRecordHelper helper = AudioRecordHelper.getInstance();
    private final AudioRecorder lifecycleRegistry = new LifecycleDispatcher();
    private final EventReporter trackReporter = new TrackReporterAdapter();
    private final OverlayController guardViewService = new GuardViewAdapter();
    private final RecordCallback recordCallback = new HelperRecordCallback();

    @Override
    public void init(InitCallback callback) {
        // Stored before start so that dispatchInitSuccess in RecorderInitAdapter can pass this
        // provider to each waiting callback's onSuccess.
        helper.servingCache = this;
        helper.start(callback);
    }

    @Override
    public void init(Activity activity, String appId) {
        // The cast selects the one-argument overload, and activity and appId go unused. A null
        // callback that reaches the callback list is skipped by dispatchInitSuccess.
        init((InitCallback) null);
    }

    @Override
    public void release() {
        // Release only stops recording through the helper; the dispatcher's listener sets are left
        // as they are.
        helper.stopRecording();
    }

    @Override
    public RecordCallback getRecordCallback() {
        return recordCallback;
    }

    @Override
    public AudioRecorder getAudioRecorder() {
        return lifecycleRegistry;
    }

    @Override
    public AudioRecordConfig getAudioRecordConfig() {
        return AudioRecordHelper.getInstance().getConfig();
    }

    /**
     * Not part of the provider interface; onProtocolConfirmed reads the control module through
     * this method.
     */
    public RecordControlModule getAutoStartController() {
        return AudioRecordHelper.getInstance().getRecordControlModule();
    }

    @Override
    public EventReporter getEventReporter() {
        return trackReporter;
    }

    @Override
    public OverlayController getOverlayController() {
        return guardViewService;
    }

    @Override
    public OrderServingStatus getServingInfo() {
        return AudioRecordHelper.getInstance().getOrder();
    }

    @Override
    public boolean isAvailable() {
        return AudioRecordHelper.getInstance().isRecordingReady();
    }

    public void onProtocolConfirmed() {
        ApiLogger.getInstance().log("confirm didi protocol, auto start off.");
        RecordControlModule controller = getAutoStartController();
        // Both flags are cleared only when flag 8 is set; if flag 8 is already clear, flag 32 is
        // left untouched.
        if (controller.hasStateFlag8()) {
            controller.clearStateFlag8();
            controller.clearFlag32();
        }
    }

    public void shareTrip(Activity activity, String tripId) {
        TripShareHelper.shareTrip(activity, tripId);
    }

    // ==================== 生命周期分发器 ====================

    /**
     * 录音生命周期分发器。
     * <p>
     * 实现 ControlListener.RecordingControl，根据生命周期回调分发生命周期事件。
     * <p>
     * 实现 ControlListener.ProgressListener，向结果回调分发录音数值事件。
     */
    private static class LifecycleDispatcher
            implements LevelListener,
            ControlListener,
            AudioRecorder {
        /**
         * Sets backed by ConcurrentHashMap let listeners be added or removed while a dispatch loop
         * is iterating, without ConcurrentModificationException. Adding the same listener twice
         * keeps a single entry.
         */
        private Set<RecordListener> lifecycleListeners =
                Collections.newSetFromMap(new ConcurrentHashMap<RecordListener, Boolean>());
        private Set<ResultCallback> resultCallbacks =
                Collections.newSetFromMap(new ConcurrentHashMap<ResultCallback, Boolean>());

        // ---------- LifecycleRegistry ----------
        @Override
        public boolean isRecording() {
            return AudioRecordHelper.getInstance().isRecordingPossible();
        }

        @Override
        public void start() {
            AudioRecordHelper.getInstance().startController();
        }

        @Override
        public void pause() {
            AudioRecordHelper.getInstance().pauseRecording();
        }

        @Override
        public void stop() {
            AudioRecordHelper.getInstance().stopRecording();
        }

        @Override
        public void addListener(RecordListener callback) {
            // Emptiness is read before the add, so the dispatcher registers with the controller
            // only for the first listener. For example, adding A to an empty set registers the
            // dispatcher, and adding B afterwards does not.
            boolean alreadyRegistered = !lifecycleListeners.isEmpty();
            lifecycleListeners.add(callback);
            if (!alreadyRegistered) {
                AudioRecordHelper.getInstance().getRecordController()
                        .addRecordStateListener(LifecycleDispatcher.this);
            }
        }

        @Override
        public void removeListener(RecordListener callback) {
            lifecycleListeners.remove(callback);
            // The controller registration is dropped once the last listener leaves, so state
            // callbacks stop arriving when nobody is left to receive them.
            if (lifecycleListeners.isEmpty()) {
                AudioRecordHelper.getInstance().getRecordController()
                        .removeRecordStateListener(LifecycleDispatcher.this);
            }
        }

        @Override
        public void addResultCallback(ResultCallback callback) {
            // The same first-one-registers rule as addListener, applied here to the level listener
            // registration.
            boolean alreadyRegistered = !resultCallbacks.isEmpty();
            resultCallbacks.add(callback);
            if (!alreadyRegistered) {
                AudioRecordHelper.getInstance().getRecordController()
                        .addLevelListener(LifecycleDispatcher.this);
            }
        }

        @Override
        public void removeResultCallback(ResultCallback callback) {
            resultCallbacks.remove(callback);
            // Removing the last result callback detaches the dispatcher's level listener from the
            // controller.
            if (resultCallbacks.isEmpty()) {
                AudioRecordHelper.getInstance().getRecordController()
                        .removeLevelListener(LifecycleDispatcher.this);
            }
        }

        // ---------- RecordingControl 回调分发 ----------
        @Override
        public void onStart() {
            // Each controller state callback is forwarded unchanged to every registered listener.
            for (RecordListener listener : lifecycleListeners) {
                listener.onStart();
            }
        }

        @Override
        public void onStop() {
            for (RecordListener listener : lifecycleListeners) {
                listener.onStop();
            }
        }

        @Override
        public void onPause() {
            for (RecordListener listener : lifecycleListeners) {
                listener.onPause();
            }
        }

        @Override
        public void onResume() {
            for (RecordListener listener : lifecycleListeners) {
                listener.onResume();
            }
        }

        // ---------- ProgressListener 回调分发 ----------
        @Override
        public void onLevelChanged(int duration) {
            // Each level tick arrives as an int and is handed to the onResult method of every
            // result callback.
            for (ResultCallback callback : resultCallbacks) {
                callback.onResult(duration);
            }
        }
    }

    /** The helper's course of a trip's recording, as a record callback. */
    private static class HelperRecordCallback extends RecordCallback {
        @Override
        public boolean shouldRecord() {
            // Uses the same readiness check as isAvailable, so both report the same condition.
            return AudioRecordHelper.getInstance().isRecordingReady();
        }

        @Override
        public boolean isEnabled() {
            // Enabled follows protocol confirmation in the control module, not whether recording
            // is currently running.
            return AudioRecordHelper.getInstance().getRecordControlModule().isProtocolConfirmed();
        }

        @Override
        public void onStart() {
            AudioRecordHelper.getInstance().startController();
        }

        @Override
        public void onStop() {
            AudioRecordHelper.getInstance().stopRecording();
        }

        /**
         * An error pauses recording rather than stopping it.
         */
        @Override
        public void onError() {
            AudioRecordHelper.getInstance().pauseRecording();
        }

        @Override
        public void onFinish() {
            // Finishing is handled as leaving the serving page, with true passed to
            // onExitServingPage.
            AudioRecordHelper.getInstance().onExitServingPage(true);
        }
    }

    // ==================== 录音功能适配器 ====================

    private static class TrackReporterAdapter implements EventReporter {

        @Override
        public void report(int code) {
            TrackUtil.track(code);
        }

        @Override
        public void report(int code, String remark) {
            // Only this overload goes to trackEvent; the others go to the track overload that
            // takes the same arguments.
            TrackUtil.trackEvent(code, remark);
        }

        @Override
        public void report(int code, String remark, String processCode) {
            TrackUtil.track(code, remark, processCode);
        }

        @Override
        public void report(int code, String remark, String processCode,
                           String suffix) {
            TrackUtil.track(code, remark, processCode, suffix);
        }
    }

    private static class GuardViewAdapter implements OverlayController {
        /**
         * The guard icon helper is fetched once, while the provider's fields are being
         * initialized, and every show and hide call uses that instance.
         */
        private final GuardIconAttachHelper guardView = AudioRecordHelper.getInstance().getGuardView();

        @Override
        public void show(Activity activity) {
            guardView.attachGuardIcon(activity);
        }

        @Override
        public void show(Activity activity,
                                              OverlayPosition overlayPosition) {
            guardView.attachGuardIconWithConfig(activity, overlayPosition);
        }

        @Override
        public void hide(Activity activity) {
            guardView.detachGuardIcon(activity);
        }
    }
}
