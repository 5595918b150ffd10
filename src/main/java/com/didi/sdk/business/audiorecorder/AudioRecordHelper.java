/*
 * Process-wide singleton that controls recording around an order's trip page, and also receives
 * the broadcast sent when that page finishes. start() runs initialisation once: the first caller
 * sets flag 16 and loads the config through a RecorderInitAdapter, and later callers only queue
 * their callbacks. Once hasStateFlag2() is true, a callback passed to start() is answered at once
 * with servingCache. Until then, pause and stop do nothing, and startController() goes through
 * start() and begins recording from the init callback. The RecordModule is wrapped by a
 * RecordController, which does the actual start, pause, stop and timed start.
 */
package com.didi.sdk.business.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.business.audiorecorder.recorder.AudioRecordConfigLoader;
import com.didi.sdk.business.audiorecorder.recorder.RecordControlModule;
import com.didi.sdk.business.audiorecorder.recorder.RecordModule;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 录音服务入口帮助类
 */
public final class AudioRecordHelper extends BroadcastReceiver {
    private static final String LOG_TAG = "AudioRecordHelper -> ";
    /**
     * Built eagerly during class initialisation, so the constructor's broadcast registration
     * happens as soon as the class is first used.
     */
    private static final AudioRecordHelper INSTANCE = new AudioRecordHelper();
    RecordServiceProvider servingCache;
    final RecordControlModule recordControlModule = new RecordControlModule();
    private final AudioRecordConfigLoader configLoader = new AudioRecordConfigLoader();
    private final com.didi.sdk.business.audiorecorder.recorder.RecorderStatus statusHolder = new com.didi.sdk.business.audiorecorder.recorder.RecorderStatus();
    final RecordModule recordController = new RecordModule();
    private final com.didi.sdk.business.audiorecorder.guardview.GuardIconAttachHelper guardView = new com.didi.sdk.business.audiorecorder.guardview.GuardIconAttachHelper();
    final RecordController controller = new RecordController(recordController);
    /** The microphone permission watch, built once the configuration has loaded. */
    com.didi.sdk.business.audiorecorder.recorder.PermisCheckModule lifecycleTracker;

    /**
     * Callbacks waiting for init to finish; being a set, the same callback added twice is kept
     * once, and it can be iterated while start() adds more.
     */
    final Set<RecordServiceProvider.InitCallback> initCallbacks = new CopyOnWriteArraySet<>();

    private AudioRecordHelper() {
        AudioLogger.log(com.didi.sdk.audiorecorder.AudioRecordManager.class.getName());
        // Registers this instance for the page-finished action that onReceive matches below.
        com.didi.sdk.foundation.tools.BroadcastHelper.registerReceiver(this, "action_order_serving_activity_finished");
    }

    public static AudioRecordHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "action_order_serving_activity_finished")) {
            // When the extra is missing, the order counts as not finished.
            onExitServingPage(intent.getBooleanExtra("isOrderPreFinished", false));
        }
    }

    public void start(final RecordServiceProvider.InitCallback callback) {
        // Already initialised: answer right away and skip the queue.
        if (recordControlModule.hasStateFlag2()) {
            if (callback != null) {
                callback.onSuccess(servingCache);
            }
            return;
        }
        initCallbacks.add(callback);
        // Flag 16 is set by the first start(), so while loading is in flight, later calls only add
        // their callback and return here.
        if (recordControlModule.hasFlag16()) {
            return;
        }
        recordControlModule.setFlag16();
        AudioLogger.log(LOG_TAG, "start init");
        configLoader.loadConfig(new RecorderInitAdapter(this));
    }

    public RecordControlModule getRecordControlModule() {
        return recordControlModule;
    }

    public RecordServiceProvider.AudioRecordConfig getConfig() {
        return configLoader.getConfig();
    }

    public com.didi.sdk.business.audiorecorder.guardview.GuardIconAttachHelper getGuardView() {
        return guardView;
    }

    public com.didi.sdk.business.audiorecorder.recorder.RecorderStatus getStatusHolder() {
        return statusHolder;
    }

    public RecordModule getRecordController() {
        return recordController;
    }

    public OrderServingStatus getOrder() {
        return controller.order;
    }

    /**
     * 控制模块允许录音，且当前订单处于服务中
     */
    public boolean isRecordingReady() {
        // Both checks must pass: the control module's protocol confirmation and a serving order
        // held by the controller.
        return recordControlModule.isProtocolConfirmed() && AudioLogger.isServingOrder(controller.order);

    }

    /**
     * 录音相关是否是满足的，只要初始化初始化成功，由具体的module决定
     */
    public boolean isRecordingPossible() {
        return recordControlModule.hasStateFlag2() && recordController.isRecording();
    }


    /**
     * 启动录音控制器
     */
    public void startController() {
        // A live call is only tracked here; the start attempt still goes on below.
        if (CallStateReceiver.isCalling()) {
            TrackUtil.track(9, "11");
        }
        if (recordControlModule.hasStateFlag2()) {
            controller.startRecord();
        } else {
            // Not initialised yet: start() loads first, and recording begins once the provider is
            // reported.
            getInstance().start(provider -> onProviderReady(provider));
        }
    }

    private void onProviderReady(RecordServiceProvider provider) {
        controller.startRecord();
    }

    public void pauseRecording() {
        if (recordControlModule.hasStateFlag2()) {
            controller.pauseRecord();
        }
    }

    public void stopRecording() {
        if (recordControlModule.hasStateFlag2()) {
            controller.stopRecord();
        }
    }

    /**
     * 离开行程页面做的逻辑
     */
    public void onExitServingPage(boolean isOrderFinished) {
        AudioLogger.log(LOG_TAG, "performOnExitServingPage");
        ServingManager serving = ServingManager.getInstance();
        serving.setServingStatus(serving.getServingStatus());
        // Before init there is nothing to stop; afterwards the current recording is stopped first
        // and then a timed start is set up with the finished flag.
        if (recordControlModule.hasStateFlag2()) {
            controller.stopRecord();
            controller.startRecordTimed(isOrderFinished);
        }
    }


}
