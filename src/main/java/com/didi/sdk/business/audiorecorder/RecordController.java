/*
 * Runs voice recording tied to the current order and drives it through an external recorder module
 * and the IM recorder protocol. A start request becomes a RecordTask of normal or prolonged type.
 * The task checks login and order state, then claims the recorder with requireRecorder(3) or
 * queues itself behind a task of the other type. The module's control callbacks reach the
 * controller, which forwards them to currentTask. That task updates the shared status holder and,
 * for prolonged recording, schedules an auto-stop. It releases the recorder once its reference
 * count falls to zero, then starts any pending task.
 */
package com.didi.sdk.business.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.beatles.im.access.IMRecorderProtocol;
import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.business.audiorecorder.recorder.RecordModule;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;
import com.didi.sdk.tools.utils.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with the module as both error and control listener, so every recorder event first
 * lands here and is passed on to whichever task is current, if any.
 */
public class RecordController implements AudioRecorder.ErrorListener, AudioRecorder.ControlListener {

    private static final String LOG_PREFIX = "RecordController -> ";

    /**
     * The task type decides which order checks apply and whether start schedules an auto-stop;
     * only equal types may share a running recorder.
     */
    final static int TYPE_NORMAL = 2;
    final static int TYPE_PROLONG = 3;

    final RecordModule recordModule;

    /**
     * Last order looked up from a status-change broadcast; only prolonged tasks check it, while
     * normal tasks ask ServingManager for the serving status.
     */
    OrderServingStatus order;

    /**
     * Task that owns the recorder. It is set when a start is accepted and again in
     * RecordTask.onStart, and cleared when its reference count drops to zero or on error.
     */
    RecordTask currentTask;
    /**
     * At most one queued task of a different type; a newer request replaces it, and it is started
     * when the current task releases the recorder.
     */
    private RecordTask pendingTask;

    private BroadcastReceiver statusReceiver;

    /**
     * Receivers and lifecycle callbacks are registered here, but the IM protocol handler only when
     * init() is called.
     */
    RecordController(RecordModule recordModule) {
        this.recordModule = recordModule;
        this.recordModule.addRecordStateListener(this);
        this.recordModule.addErrorListener(this);

        registerStatusReceiver();
        registerActivityCallbacks();
    }

    public void init() {
        registerRecorderProtocolHandler();
    }

    /**
     * 注册广播接收器
     */
    private void registerStatusReceiver() {
        // Reuses the receiver object if already built, although each call still registers it
        // again.
        if (statusReceiver == null) {
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("action_order_status_changed".equals(intent.getAction())) {
                        // The order is refreshed on every status broadcast; if recording is no
                        // longer enabled for it, the running task is stopped whatever its type.
                        order = ServingManager.getInstance().findOrder(intent.getStringExtra("params_oid"));
                        // 订单状态变更
                        if (!AudioLogger.isRecordEnabled(order) && currentTask != null) {
                            AudioLogger.log(LOG_PREFIX + "logical end record.");
                            currentTask.stop();
                        }
                    }
                }
            };
        }
        com.didi.sdk.foundation.tools.BroadcastHelper.registerReceiver(statusReceiver, "action_order_status_changed");
        // A second, separate receiver for the same action is handed this controller.
        com.didi.sdk.foundation.tools.BroadcastHelper.registerReceiver(new OrderStateReceiver(this), "action_order_status_changed");
    }

    /**
     * 开始录音
     */
    void startRecord() {
        // Passes no duration, so the task is normal type with no auto-stop.
        new RecordTask().start();
    }

    /**
     * 开始延长录音，到时自动停止
     *
     * @param isExtend 是否使用延长录音时长
     */
    void startRecordTimed(boolean isExtend) {
        // Builds a prolonged task whose duration drives the auto-stop in RecordTask.onStart.
        new RecordTask(getProlongDuration(isExtend)).start();
    }

    private long getProlongDuration(boolean isExtend) {
        RecordServiceProvider.AudioRecordConfig config = AudioRecordHelper.getInstance().getConfig();

        int prolongDuration = isExtend
                ? (config == null ? 0 : config.getProlongedRecordTime2())
                : (config == null ? 0 : config.getProlongedRecordTime());

        // Configured values of 1000 or less, including the 0 used when no config exists, fall back
        // to defaults. For example, a config value of 500 with isExtend false becomes 600000.
        if (prolongDuration <= 1000) {
            prolongDuration = (int) (isExtend ? 1800000L : 600000L);
        }
        AudioLogger.log(LOG_PREFIX + "RecordController -> getProlongDuration: " + prolongDuration);
        return prolongDuration;
    }

    void pauseRecord() {
        AudioLogger.log(LOG_PREFIX + "pauseRecord");
        if (currentTask != null) {
            currentTask.pause();
        }
    }

    void stopRecord() {
        AudioLogger.log(LOG_PREFIX + "stopRecord");
        if (currentTask != null) {
            currentTask.stop();
        }
    }

    @Override
    public void onStart() {
        AudioLogger.log(LOG_PREFIX + "onStart " + currentTask);
        if (currentTask != null) {
            currentTask.onStart();
        }
        // Both start and resume mark the status holder resumed, even when no task is current.
        AudioRecordHelper.getInstance().getStatusHolder().onResume();
    }

    @Override
    public void onResume() {
        AudioLogger.log(LOG_PREFIX + "onResume " + currentTask);
        if (currentTask != null) {
            currentTask.onResume();
        }
        AudioRecordHelper.getInstance().getStatusHolder().onResume();
    }

    @Override
    public void onPause() {
        AudioLogger.log(LOG_PREFIX + "onPause " + currentTask);
        if (currentTask != null) {
            currentTask.onPause();
        }
        // The status holder is paused only while online and not serving an order; otherwise it
        // keeps its state.
        if (!ServingManager.getInstance().isServing() && OnlineStateService.getInstance().isOnline()) {
            AudioRecordHelper.getInstance().getStatusHolder().onPause();
        }
    }

    @Override
    public void onStop() {
        AudioLogger.log(LOG_PREFIX + "onStop " + currentTask);
        if (currentTask != null) {
            currentTask.onStop();
        }
        if (!ServingManager.getInstance().isServing() && OnlineStateService.getInstance().isOnline()) {
            AudioRecordHelper.getInstance().getStatusHolder().onPause();
        }
    }

    @Override
    public void onError(int errCode) {
        // With no current task the error is only logged.
        AudioLogger.log(LOG_PREFIX + "onError " + currentTask);
        if (currentTask != null) {
            currentTask.onError(errCode);
        }
    }

    private void registerRecorderProtocolHandler() {
        IMRecorderProtocol.getInstance().registerRecorderProtocolHandler(new ImRecorderHandler(this));
    }

    private void registerActivityCallbacks() {
        AppContextService.getInstance().getApplication()
                .registerActivityLifecycleCallbacks(new AppLifecycleStopper(this));
    }

    /**
     * 判断订单状态是否非法
     *
     * @param info
     *         订单
     * @param allowedStates
     *         支持的订单状态
     * @param allowedTipStates
     *         支持的小费订单状态
     *
     * @return true 为非法状态，其他为合法
     */
    private boolean isIllegalOrderState(OrderServingStatus info,
                                        int[] allowedStates,
                                        int[] allowedTipStates) {
        // A null order counts as illegal. A chat-enabled order must be in allowedStates, else a
        // tip-enabled order must be in allowedTipStates, and any other order is legal. Example: a
        // chat order with status 3 checked against ChatOrderStates is not in {1, 2, 4}, so it
        // returns true.
        boolean result = true;
        if (info != null) {
            if (info.isChatEnabled()) {
                result = !contains(allowedStates, info.getOrderStatus());
            } else if (info.isTipEnabled()) {
                result = !contains(allowedTipStates, info.getOrderStatus());
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Linear scan; an empty array gives false.
     */
    private static boolean contains(int[] all, int value) {
        for (int i = 0; i < all.length; i++) {
            if (all[i] == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * One start request. It receives the same control and error callbacks as the controller,
     * forwarded while it is current.
     */
    public class RecordTask implements AudioRecorder.ErrorListener,
            AudioRecorder.ControlListener {

        /**
         * Counts extra same-type starts that joined this task; pause and stop each lower it, and
         * the recorder is released once the current task's count is zero or below.
         */
        private int refCount = 0;

        int type;
        private long duration;
        private Runnable timeoutTask;
        AudioRecorder.LevelListener handle;

        RecordTask() {
            type = TYPE_NORMAL;
        }

        /**
         * Only prolonged tasks carry a level listener and an auto-stop Runnable; normal tasks
         * leave both null, so the null checks below skip them.
         */
        RecordTask(long duration) {
            type = TYPE_PROLONG;
            this.duration = duration;
            handle = new DurationStopListener(this, RecordController.this);
            timeoutTask = this::onAutoStop;
        }

        private void onAutoStop() {
            AudioLogger.log(LOG_PREFIX + "prolonged record auto stop.");
            stop();
        }

        public int getType() {
            return type;
        }

        @Override
        public void onStart() {
            // Reclaims currentTask in case it was cleared or held by another task before the
            // recorder reported start.
            currentTask = this;
            AudioRecordHelper.getInstance().getStatusHolder().onResume();
            AudioLogger.log(LOG_PREFIX + "RecordTask -> onStart: " + type);
            if (type == TYPE_NORMAL) {
                AudioRecordHelper.getInstance().getStatusHolder().reset();
            } else {
                AudioRecordHelper.getInstance().getStatusHolder().markRecording();

                TrackUtil.track(15, "2");
                EventBus.getDefault().post(AudioRecordHelper.getInstance().getStatusHolder());
                // 到时自动停止延长录音
                Schedulers.cancel(timeoutTask);
                // The same timeoutTask instance is cancelled before scheduling, so a repeat
                // onStart, which onResume also triggers, queues only one auto-stop after duration.
                Schedulers.executeOnMainThreadDelay(timeoutTask, duration);
            }
        }

        @Override
        public void onResume() {
            AudioLogger.log(LOG_PREFIX + "RecordTask -> onResume: " + type);
            // Resume repeats the full start handling, including rescheduling the auto-stop.
            onStart();
        }

        @Override
        public void onPause() {
            AudioLogger.log(LOG_PREFIX + "RecordTask -> onPause: " + type);
            // Pause takes the same path as stop, so a zero reference count releases the recorder
            // on pause as well.
            handleRecordStop();
        }

        @Override
        public void onStop() {
            AudioLogger.log(LOG_PREFIX + "RecordTask -> onStop: " + type + ", " + currentTask);
            CallStateReceiver.registerStateTasks();
            if (handle != null) {
                recordModule.removeLevelListener(handle);
            }
            handleRecordStop();
        }

        private void handleRecordStop() {
            if (type == TYPE_PROLONG) {
                AudioRecordHelper.getInstance().getStatusHolder().reset();
                // Cancels the pending auto-stop; onResume schedules it again through onStart.
                Schedulers.cancel(timeoutTask);
            }

            AudioLogger.log(LOG_PREFIX + "RecordTask -> handleRecordStop. refCount = " + refCount);
            // This checks the controller's current task, not necessarily this one. Clearing
            // currentTask before starting pendingTask lets that task pass the no-current-task
            // branch in requestStart.
            if (currentTask != null && currentTask.refCount <= 0) {
                IMRecorderProtocol.getInstance().releaseRecorder(3);

                currentTask = null;

                if (pendingTask != null) {
                    pendingTask.start();
                }
            }
        }

        private void increaseRefCount() {
            refCount += 1;
            AudioLogger.log(LOG_PREFIX + "increaseRefCount： " + refCount);
        }

        private void decreaseRefCount() {
            refCount -= 1;
            AudioLogger.log(LOG_PREFIX + "decreaseRefCount： " + refCount);
        }

        @Override
        public void onError(int errCode) {
            AudioLogger.log(LOG_PREFIX + "RecordTask onError errCode = " + errCode);
            // After stopping, both the current and pending task are dropped, so a queued task of
            // the other type is discarded here rather than started.
            stop();
            RecordController.this.currentTask = null;
            RecordController.this.pendingTask = null;
            IMRecorderProtocol.getInstance().releaseRecorder(3);

            if (this.type == TYPE_PROLONG) {
                TrackUtil.trackFail(15, "0", "6");
            }
        }

        /**
         * 开始录音
         */
        public void start() {
            AudioLogger.log(LOG_PREFIX, "RecordTask start " + this.type);
            requestStart();
        }

        private void requestStart() {

            // Each rejected start returns before touching currentTask or pendingTask.
            if (shouldCancelStart()) {
                return;
            }

            if (currentTask != null) {
                if (recordModule.isRecording()) {
                    // Same type while already recording: the request is ignored without joining
                    // the reference count.
                    if (currentTask.type == this.type) {
                        AudioLogger.log(LOG_PREFIX, "RecordTask start cancel. (the same recording task)");
                        return;
                    } else {
                        // Different type while recording: queued and started only after the
                        // current task releases the recorder.
                        pendingTask = this;
                    }
                } else {
                    // Same type but not recording: the request joins the existing task by raising
                    // its count and claims the recorder again.
                    if (currentTask.type == this.type) {
                        AudioLogger.log(LOG_PREFIX, "RecordTask start with exit task.");
                        currentTask.increaseRefCount();
                        pendingTask = null;
                        IMRecorderProtocol.getInstance().requireRecorder(3);
                    } else {
                        pendingTask = this;
                    }
                }
            } else {
                AudioLogger.log(LOG_PREFIX, "RecordTask start.");
                // No current task: this one takes ownership and claims the recorder.
                currentTask = this;
                pendingTask = null;
                IMRecorderProtocol.getInstance().requireRecorder(3);
            }
        }

        private boolean shouldCancelStart() {
            // Logged-out users never start either type.
            if (!LoginService.getInstance().isLoggedIn()) {
                AudioLogger.log(LOG_PREFIX, "RecordTask start cancel. (logout)");
                return true;
            }

            // Normal tasks check the serving status from ServingManager against the chat state
            // lists.
            if (this.type == TYPE_NORMAL) {
                if (!AudioLogger.isRecordEnabled(ServingManager.getInstance().getServingStatus())) {
                    AudioLogger.log(LOG_PREFIX, "RecordTask start cancel. (record disable)");
                    return true;
                } else if (isIllegalOrderState(ServingManager.getInstance().getServingStatus(),
                        ChatOrderStates.ALLOWED_STATES, ChatOrderStates.ALLOWED_TIP_STATES)) {
                    AudioLogger.log(LOG_PREFIX, "RecordTask start cancel. (illegal order state)");
                    return true;
                }
            } else {
                // Prolonged tasks are tracked on every attempt. They then check the broadcast
                // order against the prolong state lists and require being online, recording a
                // distinct failure code for each rejection.
                TrackUtil.track(15, "1");

                if (!AudioLogger.isRecordEnabled(order)) {
                    AudioLogger.log(LOG_PREFIX, "RecordTask start cancel. (record disable)");

                    TrackUtil.trackFail(15, "0", "4");
                    return true;
                } else if (isIllegalOrderState(order, ProlongOrderStates.ALLOWED_STATES,
                        ProlongOrderStates.ALLOWED_TIP_STATES)) {
                    AudioLogger.log(LOG_PREFIX, "RecordTask start cancel. (illegal order state)");

                    TrackUtil.trackFail(15, "0", "3");
                    return true;
                } else if (!OnlineStateService.getInstance().isOnline()) {
                    AudioLogger.log(LOG_PREFIX, "RecordTask start cancel. (is offline)");

                    TrackUtil.trackFail(15, "0", "5");
                    return true;
                }
            }

            return false;
        }

        public void performStart() {
            AudioLogger.log(LOG_PREFIX, "RecordTask performStart. " + this.type);
            PermissionService permissionHelper = PermissionService.getInstance();
            // Recording continues only through the permission callback. This method does not start
            // the recorder itself.
            // The microphone has no described permission to request, so a missing one is asked
            // for and this start is dropped; the next start after the grant records.
            PermissionCallback callback = new PermissionCallback(this);
            // Both outcomes go through the same callback object, built with this task.
            if (permissionHelper.hasPermission(permissionHelper.getRecordPermission().getType(), true)) {
                callback.onPermissionGranted(null);
            } else {
                callback.onPermissionDenied(null);
            }
        }

        /**
         * Removes the level listener before pausing so a paused prolonged task no longer receives
         * levels.
         */
        void pause() {
            AudioLogger.log(LOG_PREFIX, "RecordTask pause. " + this.type);
            if (handle != null) {
                recordModule.removeLevelListener(handle);
            }
            recordModule.pauseRecord();
            decreaseRefCount();
        }

        /**
         * Also reached by the auto-stop timer and by onError; the count is lowered on every call,
         * so repeated stops push it below zero.
         */
        public void stop() {
            AudioLogger.log(LOG_PREFIX, "RecordTask stop. " + this.type);
            if (this.type == TYPE_PROLONG) {
                TrackUtil.trackStop();
            }

            if (handle != null) {
                recordModule.removeLevelListener(handle);
            }
            recordModule.stopRecord();
            decreaseRefCount();
        }
    }

    interface ChatOrderStates {

        /**
         * Tip orders allow a subset of the chat states.
         */
        int[] ALLOWED_STATES = new int[]{1, 2, 4};
        int[] ALLOWED_TIP_STATES = new int[]{2, 4};

    }

    interface ProlongOrderStates {

        /**
         * Prolonged recording accepts a wider set of states than normal recording, again with the
         * tip set as a subset.
         */
        int[] ALLOWED_STATES = new int[]{1, 2, 4, 5, 7, 8, 11, 12};
        int[] ALLOWED_TIP_STATES = new int[]{2, 4, 5, 7, 8, 11, 12};

    }

}
