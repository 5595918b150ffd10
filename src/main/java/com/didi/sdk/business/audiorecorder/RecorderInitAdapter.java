/*
 * Runs once the audio record configuration has loaded and starts the helper's parts in a fixed
 * order. The permission check module is created before checkPermission is called on it. After
 * marking the control module ready, it notifies and clears the waiting init callbacks. It then
 * starts recording at once if a serving order is already active.
 */
package com.didi.sdk.business.audiorecorder;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.audiorecorder.recorder.AudioRecordConfigLoader;
import com.didi.sdk.business.audiorecorder.recorder.PermisCheckModule;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

/**
 * 初始化适配器。
 * <p>
 * 实现 ConfigCallback，在配置加载成功后依次初始化各组件。
 */
class RecorderInitAdapter implements AudioRecordConfigLoader.ConfigCallback {

    final AudioRecordHelper helper;

    RecorderInitAdapter(AudioRecordHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLoaded(RecordServiceProvider.AudioRecordConfig config) {
        // 1. 初始化录音控制器
        helper.recordController.setup();

        // 2. 初始化录音引擎
        helper.controller.init();

        // 3. 绑定录音运行状态监听
        helper.lifecycleTracker = new PermisCheckModule();

        // 4. 注册电话状态监听
        CallStateReceiver.register();

        // 5. 开始监听运行状态变化事件
        helper.lifecycleTracker.checkPermission(true);

        // 6. 全部初始化完成
        helper.recordControlModule.clearFlag16();
        // These flags change only after every component has been set up, so the ready state is
        // marked only once setup has finished.
        helper.recordControlModule.setStateFlag2();
        AudioLogger.log("AudioRecordHelper init succeed");
        TrackUtil.trackEvent(2, null);

        // 7. 通知所有等待初始化的回调
        dispatchInitSuccess();

        // 8. 如果已经在服务单中，直接开始录音
        if (ServingManager.getInstance().isServing()) {
            helper.controller.startRecord();
        }
    }

    /**
     * 通知初始化结果，并清空等待中的回调。
     */
    private void dispatchInitSuccess() {
        for (RecordServiceProvider.InitCallback cb : helper.initCallbacks) {
            // Null entries are skipped. Each callback receives the provider that
            // RecordServiceImpl.init stored in servingCache.
            if (cb != null) cb.onSuccess(helper.servingCache);
        }
        // Clearing the list means each callback is notified only once, even if the configuration
        // loads again.
        helper.initCallbacks.clear();
    }
}
