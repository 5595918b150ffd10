/*
 * Wraps a parse callback and a config in a Runnable, so that whichever thread or executor runs it
 * passes that config, which may be null, to the callback's onFinish.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.business.api.RecordServiceProvider;

final class ConfigFinishTask implements Runnable {

    final AudioRecordConfigLoader.ParseCallback callback;
    final RecordServiceProvider.AudioRecordConfig config;

    ConfigFinishTask(AudioRecordConfigLoader.ParseCallback callback, RecordServiceProvider.AudioRecordConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void run() {
        this.callback.onFinish(this.config);
    }
}
