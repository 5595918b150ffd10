/*
 * Reports the recorder's configured maximum recording duration as milliseconds.
 */
package com.peltelin.driver.app;

import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.recorder.RecordModule;

class RecordDurationProvider implements RecordModule.TimeSource {
    final DriverApplicationDelegate delegate;

    RecordDurationProvider(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override // com.didi.sdk.business.audiorecorder.recorder.RecordModule.TimeSource
    public long getTimeMillis() {
        // Minutes times 60000 gives milliseconds; e.g. 3 minutes yields 180000.
        return AudioRecordHelper.getInstance().getConfig().getMaxDurationMinutes() * 60000;
    }
}
