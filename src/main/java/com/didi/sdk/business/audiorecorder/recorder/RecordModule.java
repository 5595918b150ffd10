/*
 * Sits between the shared AudioRecordManager and the app: it forwards start, stop and pause
 * requests to the recorder, receives the recorder's control, level, error and result callbacks,
 * and relays them to its own listener sets. The constructor wires helpers that do not need the
 * recorder. setup fetches the recorder, applies the upload config and registers lifecycle,
 * broadcast and online-state hooks. Until setup runs, recorder is null and the request methods
 * only log. An int state, written by both the request methods and the callbacks, drives
 * isRecording and so decides which requests go through.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.audiorecorder.helper.RecordResultHelper;
import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import com.didi.sdk.audiorecorder.model.RecordResult;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.bridge.RecordServiceClient;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;
import com.didi.sdk.foundation.tools.BroadcastHelper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 处理录音的中间模块
 */

public class RecordModule implements RecordResultHelper.ResultListener,
        AudioRecorder.ErrorListener, AudioRecorder.LevelListener, AudioRecorder.ControlListener {

    private static final String TAG = "RecordModule -> ";
    /**
     * Error code sent to the error listeners when onStart or onResume finds recording disabled or
     * the record permission missing.
     */
    private static final int DEFAULT_ERROR_CODE = -1;

    private AudioRecordManager recorder;
    /**
     * 录音状态监听器集合，监听录音生命周期状态变化
     */
    private final Set<AudioRecorder.ControlListener> controlListeners = new CopyOnWriteArraySet<>();
    /**
     * These are CopyOnWriteArraySets, so a listener added twice is held once, and a listener may
     * add or remove listeners from inside a callback while the loop keeps iterating over the set
     * as it was when iteration began.
     */
    private final Set<AudioRecorder.ErrorListener> errorListeners = new CopyOnWriteArraySet<>();
    private final Set<AudioRecorder.LevelListener> levelListeners = new CopyOnWriteArraySet<>();
    private final Set<RecordResultHelper.ResultListener> resultListeners = new CopyOnWriteArraySet<>();
    // 录音状态码，由开始、停止、暂停及生命周期回调设置
    private int state = 6;
    String currentOrderId;
    /**
     * Built once, so setup always registers the same listener instance with OnlineStateService.
     */
    private OnlineStateServiceProvider.OnlineStateListener onlineStateListener = new OnlineStateListener();

    /**
     * Stops recording after any online or offline change whenever ServingManager.isServing() is
     * false; the flag and bundle arguments are ignored.
     */
    private class OnlineStateListener implements OnlineStateServiceProvider.OnlineStateListener {
        @Override
        public void onOnline(boolean ignoreWaybill, Bundle bundle) {
            onOnlineStateChanged();
        }

        @Override
        public void onOffline(boolean ignoreWaybill, Bundle bundle) {
            onOnlineStateChanged();
        }

        private void onOnlineStateChanged() {
            if (!ServingManager.getInstance().isServing()) {
                stopRecord();
            }
        }
    }

    /**
     * Created lazily by registerStatusReceiver and then kept, so repeated registration passes the
     * same receiver instance.
     */
    private BroadcastReceiver statusReceiver;

    /**
     * Runs before setup, so only work that does not touch recorder happens here: starting the
     * record service client, installing the default TimeSourceImpl, adding the error and result
     * handlers ahead of any outside listener, and listening for the serving-activity-finished
     * broadcast.
     */
    public RecordModule() {
        RecordServiceClient recordServiceClient = new RecordServiceClient();
        recordServiceClient.start();
        initTimeSource();
        initSliceHandler();

        // 设置Receiver
        registerServingFinishedReceiver();
        initSecondaryHandler();
    }

    /**
     * 初始化录音模块
     */
    public void setup() {
        recorder = AudioRecordManager.getInstance();
        recorder.setBusiness("peltelin");
        RecordServiceProvider.AudioRecordConfig config = AudioRecordHelper.getInstance().getConfig();
        recorder.setUploadConfig(config.getUploadUrl(), config.getMaxUploadRetry());
        // The module registers itself as the recorder's control, result and error listener and
        // relays each callback to its own sets.
        recorder.setControlListener((AudioRecorder.ControlListener) this);
        recorder.setResultListener((RecordResultHelper.ResultListener) this);
        recorder.setErrorListener((AudioRecorder.ErrorListener) this);
        // The recorder gets a level listener only when someone is already listening;
        // addLevelListener and removeLevelListener keep this in step afterwards.
        if (levelListeners.size() > 0) {
            recorder.setLevelListener((AudioRecorder.LevelListener) this);
        }
        registerActivityTracker();
        TrackUtil.init();
        // Runs after recorder is assigned above, so its null guard passes.
        resumeUploadTasks();
        // 注册订单状态变化广播
        registerStatusReceiver();
        // 注册当前正在服务页面回调
        registerServingActivityCallback();
        // Together with observeOnlineState this adds two online listeners: this one stops
        // recording after any change when nothing is served, and the other stops on every offline
        // event.
        OnlineStateService.getInstance().addListener(onlineStateListener);
        // 监听在线状态，离线时停止录音
        observeOnlineState();
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        // recorder is set only by setup, so start requests made before setup are dropped, not
        // queued.
        if (recorder == null) {
            AudioLogger.log(TAG, "startRecord cancel. (didn't setup yet)");
            return;
        }
        if (isRecording()) {
            AudioLogger.log(TAG, "startRecord cancel. (is recording)");
            return;
        }
        startRecording();
    }

    private void startRecording() {
        // state becomes 1 before the recorder call, so isRecording is already true when the
        // recorder's onStart callback runs and may call stopRecord.
        state = 1;
        TrackUtil.track(9, "1");
        recorder.startRecord();
    }

    /**
     * 结束录音
     */
    public void stopRecord() {
        // The state check comes first: state starts at 6, which isRecording rejects, so before any
        // start this returns here even while recorder is null.
        if (!isRecording()) {
            AudioLogger.log(TAG, "stopRecord cancel. (no recording)");
            return;
        }
        if (recorder == null) {
            AudioLogger.log(TAG, "stopRecord cancel. (didn't setup yet)");
            return;
        }
        // isRecording does not count 2, so a second stopRecord made before onStop arrives returns
        // early.
        state = 2;
        TrackUtil.track(9, "3");
        recorder.stopRecord();
    }

    /**
     * 暂停录音
     */
    public void pauseRecord() {
        if (!isRecording()) {
            AudioLogger.log(TAG, "pauseRecord cancel. (no recording)");
            return;
        }
        if (recorder == null) {
            AudioLogger.log(TAG, "pauseRecord cancel. (didn't setup yet)");
            return;
        }
        // 4 also ends isRecording, so later stop or pause requests are ignored until
        // startRecording, onStart or onResume sets a recording state again.
        state = 4;
        recorder.pauseRecord();
        TrackUtil.track(9, "7");
    }

    /**
     * 是否处于录音中
     */
    public boolean isRecording() {
        // Counts 1, 3, 5 and 7 as recording; in this class startRecording sets 1, onStart sets 5
        // and onResume sets 7.
        return state == 1 || state == 5 ||
                state == 3 || state == 7;
    }


    /**
     * enable upload resuming task
     */
    public void resumeUploadTasks() {
        if (recorder == null) {
            AudioLogger.log(TAG, "resumeUploadTasks cancel. (didn't setup yet)");
            return;
        }
        recorder.resumeUploadTasks();
    }

    public void addRecordStateListener(AudioRecorder.ControlListener listener) {
        controlListeners.add(listener);
    }

    public void removeRecordStateListener(AudioRecorder.ControlListener listener) {
        controlListeners.remove(listener);
    }

    public void addErrorListener(AudioRecorder.ErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeErrorListener(AudioRecorder.ErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void addLevelListener(AudioRecorder.LevelListener listener) {
        levelListeners.add(listener);
        // The same module object is handed to the recorder on each add, so the recorder never sees
        // the individual listeners.
        if (levelListeners.size() > 0 && recorder != null) {
            recorder.setLevelListener((AudioRecorder.LevelListener) this);
        }
    }

    public void removeLevelListener(AudioRecorder.LevelListener listener) {
        levelListeners.remove(listener);
        // When the last level listener leaves, the recorder's level listener is cleared and level
        // callbacks stop reaching this module.
        if (levelListeners.size() == 0 && recorder != null) {
            recorder.setLevelListener((AudioRecorder.LevelListener) null);
        }
    }

    public void addResultListener(RecordResultHelper.ResultListener listener) {
        resultListeners.add(listener);
    }

    /**
     * 供有需求的外部调用强制切割录音片段
     */
    public void sliceRecording() {
        // Before setup this does nothing and logs nothing.
        if (recorder != null) {
            AudioLogger.log(TAG, "sliceAudioFile");
            recorder.sliceAudioFile();
        }
    }

    @Override // ControlListener
    public void onStart() {
        // Refreshes the control module's state before its disabled and dispatch-blocked flags are
        // read below.
        AudioRecordHelper.getInstance().getRecordControlModule().updateState();
        // When nothing is served and the device is offline, the recording is stopped at once; if
        // state is still 1 from startRecording, stopRecord passes its guard and sets 2.
        if (!ServingManager.getInstance().isServing() && OnlineStateService.getInstance().isOffline()) {
            AudioLogger.log(TAG, "cancel dispatch onStart. (is offline)");
            stopRecord();
            return;
        }
        if (!AudioRecordHelper.getInstance().getRecordControlModule().isRecordDisabled() &&
                PermissionService.getInstance().hasPermission(
                        PermissionService.getInstance().getRecordPermission().getType(), false)) {
            // state 5 is set and the permission-granted handling runs even when dispatch is
            // blocked; only the listener loop is skipped.
            state = 5;
            // 权限满足才会初始化
            AudioRecordHelper.getInstance().getRecordControlModule().onPermissionGranted();
            AudioLogger.log(TAG, "onStart");
            if (AudioRecordHelper.getInstance().getRecordControlModule().isDispatchBlocked()) {
                return;
            }
            for (AudioRecorder.ControlListener l : controlListeners) {
                l.onStart();
            }
        } else {
            // The error listeners receive DEFAULT_ERROR_CODE whether or not dispatch is blocked,
            // unlike the control listeners.
            AudioLogger.log(TAG, "cancel dispatch onStart. (permission denied)");
            AudioRecordHelper.getInstance().getRecordControlModule().onPermissionDenied();
            stopRecord();
            notifyError(DEFAULT_ERROR_CODE);
        }
    }

    @Override // ControlListener
    public void onResume() {
        // 前台化的时候重新检查权限
        final AudioRecordHelper audioRecordHelper = AudioRecordHelper.getInstance();
        audioRecordHelper.getRecordControlModule().updateState();
        // Same checks as onStart, except that the offline stop is not logged and success sets
        // state 7 instead of 5.
        if (!ServingManager.getInstance().isServing() && OnlineStateService.getInstance().isOffline()) {
            stopRecord();
            return;
        }
        if (!audioRecordHelper.getRecordControlModule().isRecordDisabled() &&
                PermissionService.getInstance().hasPermission(
                        PermissionService.getInstance().getRecordPermission().getType(), false)) {
            state = 7;
            AudioRecordHelper.getInstance().getRecordControlModule().onPermissionGranted();
            AudioLogger.log(TAG, "onResume");
            if (AudioRecordHelper.getInstance().getRecordControlModule().isDispatchBlocked()) {
                return;
            }
            for (AudioRecorder.ControlListener l : controlListeners) {
                l.onResume();
            }
        } else {
            AudioRecordHelper.getInstance().getRecordControlModule().onPermissionDenied();
            stopRecord();
            notifyError(DEFAULT_ERROR_CODE);
        }
    }

    @Override // ControlListener
    public void onPause() {
        // state is written before the dispatch-blocked check, so isRecording turns false even when
        // the listeners are not told.
        state = 8;
        AudioLogger.log(TAG, "onPause");
        AudioRecordHelper.getInstance().getRecordControlModule().updateState();
        if (AudioRecordHelper.getInstance().getRecordControlModule().isDispatchBlocked()) {
            return;
        }
        for (AudioRecorder.ControlListener l : controlListeners) {
            l.onPause();
        }
    }

    @Override // ControlListener
    public void onStop() {
        // 6 is also the initial value, so after onStop the module behaves as it did before the
        // first start.
        state = 6;
        AudioLogger.log(TAG, "onStop");
        AudioRecordHelper.getInstance().getRecordControlModule().updateState();
        if (AudioRecordHelper.getInstance().getRecordControlModule().isDispatchBlocked()) {
            return;
        }
        for (AudioRecorder.ControlListener l : controlListeners) {
            l.onStop();
        }
    }

    @Override
    public void onLevelChanged(int oldLevel) {
        // Level changes are dropped, not queued, while dispatch is blocked.
        if (AudioRecordHelper.getInstance().getRecordControlModule().isDispatchBlocked()) {
            return;
        }
        for (AudioRecorder.LevelListener l : levelListeners) {
            l.onLevelChanged(oldLevel);
        }
    }

    @Override // ResultListener
    public void onResult(RecordResult result) {
        // Results and result errors are relayed in every case; isDispatchBlocked is not consulted
        // here.
        for (RecordResultHelper.ResultListener l : resultListeners) {
            l.onResult(result);
        }
    }

    @Override // ResultListener
    public void onResultError(RecordResult result, int errorCode, Throwable error) {
        for (RecordResultHelper.ResultListener l : resultListeners) {
            l.onResultError(result, errorCode, error);
        }
    }

    @Override // ErrorListener
    public void onError(int errorCode) {
        // Recorder errors take the same path as the permission failures in onStart and onResume.
        notifyError(errorCode);
    }

    private void notifyError(int errorCode) {
        for (AudioRecorder.ErrorListener l : errorListeners) {
            l.onError(errorCode);
        }
    }

    /**
     * 更新语音检测参数中的订单信息
     */
    public void updateSpeechDetectParams(OrderServingStatus currentOrder) {
        if (recorder == null) {
            AudioLogger.log(TAG, "updateSpeechDetectParams cancel. (didn't setup yet)");
            return;
        }
        if (currentOrder == null) {
            AudioLogger.log(TAG, "updateSpeechDetectParams cancel. (empty currentOrder)");
            return;
        }
        // Payload example: one order "A" of business 260 gives
        // {"bussiness_id":260,"orderId":["A"]}; a carpool order is looked up among the served
        // orders, and sent as it is when they do not hold it (no served order names its group).
        JSONObject jsonObject = new JSONObject();
        // Any Throwable from building the JSON or from recorder.updateSpeechDetectParams is caught
        // and dropped without logging.
        try {
            JSONArray jsonArray = new JSONArray();
            // For a carpool order, ServingManager's copy is preferred and currentOrder is the
            // fallback, so orderId holds exactly one id in both branches.
            if (currentOrder.isCarpool()) {
                //表示当前订单是多订单中的一个，需要传多个订单ID
                OrderServingStatus found = ServingManager.getInstance()
                        .findOrder(currentOrder
                                .getOrderId());
                List currentOrderList = java.util.Collections.singletonList(found != null ? found : currentOrder);
                if (currentOrderList != null && currentOrderList.size() > 0) {
                    for (int i = 0; i < currentOrderList.size(); i++) {
                        jsonArray.put(((OrderServingStatus) currentOrderList
                                .get(i)).getOrderId());
                    }
                }
            } else {
                jsonArray.put(currentOrder.getOrderId());
            }
            // Key names are sent exactly as written here, so renaming one changes the payload the
            // recorder gets.
            jsonObject.put("bussiness_id", currentOrder.getProductId());
            jsonObject.put("orderId", jsonArray);
            AudioLogger.log("updateSpeechDetectParams orderIds:" + jsonObject
                    .toString());
            recorder.updateSpeechDetectParams(jsonObject);
        } catch (Throwable e) {
        }
    }

    /**
     * 录音操作的时间来源
     */
    public interface TimeSource {
        /**
         * The constructor installs a TimeSourceImpl bound to this module as the default.
         */
        long getTimeMillis();
    }

    private void initTimeSource() {
        setTimeSource(new TimeSourceImpl(this));
    }

    /**
     * 录音结果相关的处理
     */
    private void initSecondaryHandler() {
        addResultListener(new RecordResultListener(this));
    }

    /**
     * 录音错误处理
     */
    private void initSliceHandler() {
        addErrorListener(new RecordErrorHandler(this));
    }

    private TimeSource timeSource;

    /**
     * Replaces the constructor's default; a null source is stored as given and returned by
     * getTimeSource.
     */
    public void setTimeSource(TimeSource source) {
        timeSource = source;
    }

    public TimeSource getTimeSource() {
        return timeSource;
    }

    /**
     * 注册服务页面结束的广播
     */
    private void registerServingFinishedReceiver() {
        // Registered in the constructor, so it is active even before setup.
        BroadcastHelper.registerReceiver(new ServingFinishedListener(this),
                "action_order_serving_activity_finished");
    }

    /**
     * Each setup call registers a new RecordLifecycleCallbacks instance.
     */
    private void registerActivityTracker() {
        // 在Activity生命周期内控制是否录音
        AppContextService.getInstance().getApplication()
                .registerActivityLifecycleCallbacks(new RecordLifecycleCallbacks(this));
    }

    private void registerStatusReceiver() {
        if (statusReceiver == null) {
            statusReceiver = new StatusReceiver(this);
        }
        BroadcastHelper.registerReceiver(statusReceiver,
                "action_order_status_changed");
    }

    /**
     * Each setup call registers a new ServingActivityCallback instance.
     */
    private void registerServingActivityCallback() {
        AppContextService.getInstance().getApplication()
                .registerActivityLifecycleCallbacks(new ServingActivityCallback(this));
    }

    private void observeOnlineState() {
        // Anonymous and new on each call, unlike onlineStateListener.
        OnlineStateService.getInstance().addListener(new OnlineStateServiceProvider.OnlineStateListener() {
            @Override
            public void onOnline(boolean ignoreWaybill, Bundle dialogOptions) {
                stopIfOffline(true);
            }

            @Override
            public void onOffline(boolean ignoreWaybill, Bundle dialogOptions) {
                stopIfOffline(false);
            }
        });
    }

    /**
     * event is true for online and false for offline, so only offline events stop recording, and
     * stopRecord still ignores them when nothing is recording.
     */
    private void stopIfOffline(boolean event) {
        if (!event) {
            stopRecord();
        }
    }
}
