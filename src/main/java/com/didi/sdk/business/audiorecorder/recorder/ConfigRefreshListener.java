package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.ServerConfigHolder;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * 更新服务端配置
 */
class ConfigRefreshListener implements ServerConfigHolder.Callback {

    @Override
    public void onSuccess() {
        AudioLogger.log("ConfigModule -> ", "Succeed in refreshing server config.");

        // After a successful refresh, the locally stored config is parsed and then applied to the
        // listener.
        AudioRecordConfigLoader.parseAsync(AudioRecordConfigLoader.readLocalConfig(), config -> {
            applyConfig(listener, config);
        });
    }

    @Override
    public void onFailure() {
        AudioLogger.log("ConfigModule -> ", "Failed to refresh server config.");

        // On failure, a null config is applied, so the loader and its callback must accept null.
        // The refresh answers on a worker thread; the config is applied on the main thread, as
        // after a successful refresh.
        RecordServiceProvider.AudioRecordConfig config = null;
        Schedulers.executeOnMainThread(() -> applyConfig(listener, config));
    }

    private void applyConfig(AudioRecordConfigLoader.ConfigCallback listener, RecordServiceProvider.AudioRecordConfig config) {
        loader.applyConfig(listener, config);
    }

    final AudioRecordConfigLoader.ConfigCallback listener;
    final AudioRecordConfigLoader loader;

    ConfigRefreshListener(AudioRecordConfigLoader loader, AudioRecordConfigLoader.ConfigCallback listener) {
        this.loader = loader;
        this.listener = listener;
    }
}
