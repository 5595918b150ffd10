/*
 * Posts a one-off init of the record service to the main thread. The service is looked up only
 * when the posted task runs, and init is given no callback, so its completion is never reported
 * back here.
 */
package com.didi.sdk.business.audiorecorder.bridge;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The recording module's client of the record service: start has the service registry's record
 * service initialise (load its config and set the recorder up). The record module starts it while
 * the recording helper is still being built, so the init runs on the main thread afterwards.
 */
public class RecordServiceClient {

    public void start() {
        Schedulers.executeOnMainThread(() ->
                ServiceLoader.load(RecordServiceProvider.class).get().init((RecordServiceProvider.InitCallback) null));
    }
}
