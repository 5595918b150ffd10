/*
 * Tests AudioRecordConfigLoader. A failed refresh through ConfigRefreshListener.onFailure hands a
 * default config to the callback once the main looper runs, and the loader keeps it, so a later
 * loadConfig answers with that same object. ConfigFinishTask with a server config whose upload
 * retry is 1 raises it to 5 in place before passing it on.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.RecordServiceProvider.AudioRecordConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordConfigLoaderTest {

    @Test
    public void failedServerRefreshFallsBackToDefaultConfigAndKeepsIt() {
        AudioRecordConfigLoader loader = new AudioRecordConfigLoader();
        List<AudioRecordConfig> loaded = new ArrayList<>();

        // onFailure only posts the fallback; nothing reaches loaded until the looper is idled.
        new ConfigRefreshListener(loader, loaded::add).onFailure();
        // the refresh answers on a worker thread; the default is applied on the main thread
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, loaded.size());
        AudioRecordConfig config = loaded.get(0);
        assertEquals(AudioRecordConfig.DEFAULT_MAX_UPLOAD_RETRY, config.getMaxUploadRetry());
        // The default audio segment length is 5.
        assertEquals(5, config.getAudioSegmentLen());
        assertSame(config, loader.getConfig());

        // a later load answers from the kept config, without asking the server again
        loader.loadConfig(loaded::add);
        assertEquals(2, loaded.size());
        assertSame(config, loaded.get(1));
    }

    @Test
    public void serverConfigBelowMinimumUploadRetryIsRaised() {
        AudioRecordConfigLoader loader = new AudioRecordConfigLoader();
        AudioRecordConfig fromServer = AudioRecordConfig.createDefault();
        fromServer.setMaxUploadRetry(1);
        List<AudioRecordConfig> loaded = new ArrayList<>();

        // Runs the task on the test thread and applies the server's config through the loader.
        new ConfigFinishTask(config -> loader.applyConfig(loaded::add, config), fromServer).run();

        assertSame(fromServer, loaded.get(0));
        // The same object comes back with its retry raised from 1 to 5, not a copy.
        assertEquals(5, fromServer.getMaxUploadRetry());
    }
}
