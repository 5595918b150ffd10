/*
 * Tests BundleLoader.load against a module written to disk before each test: config lists module
 * home at version 1.0.2, and its pages/index.js is placed at home/1.0.2/ under the app's directory
 * for ENV. Recorder captures the one result or error and whether it arrived on the main thread.
 * Tests that expect asynchronous delivery wait on done(), while the checks on bad input read the
 * recorder straight after load returns.
 */
package com.didi.mait.sdk.ninetysixjwgertym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.utils.BundleUtils;
import com.didi.sdk.tools.utils.MainLooperWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BundleLoaderTest {

    private static final String APP = "driver_home";
    private static final int ENV = 1;

    private Context context;
    private BundleConfig config;
    private final Recorder recorder = new Recorder();

    /**
     * Only onLoaded and onFailed are recorded; onCompleted is ignored here.
     */
    static class Recorder implements LoadCallback {
        BundleResult result;
        Exception error;
        boolean onMainThread;

        @Override
        public void onLoaded(BundleResult result) {
            this.result = result;
            // Compares the current looper with the main looper so a test can require delivery on
            // the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailed(Exception e) {
            this.error = e;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onCompleted(boolean success) {
        }

        boolean done() {
            return result != null || error != null;
        }
    }

    @Before
    public void installModule() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BundleConfig.Module module = new BundleConfig.Module();
        module.moduleName = "home";
        module.version = "1.0.2";
        config = new BundleConfig();
        config.appId = APP;
        config.version = "7";
        config.modules = Collections.singletonList(module);
        File page = new File(BundleUtils.getAppDir(context, APP, ENV), "home/1.0.2/pages/index.js");
        // mkdirs() returns false when the folder already exists, so either outcome is accepted.
        assertTrue(page.getParentFile().mkdirs() || page.getParentFile().isDirectory());
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write("render('home')".getBytes("UTF-8"));
        }
    }

    private void await() {
        MainLooperWait.waitFor(recorder::done, 5000);
    }

    @Test
    public void loadFindsTheModuleFileAndDeliversItsTextOnTheMainThread() throws Exception {
        // The URL leaves out .js, yet the loader is expected to find index.js on disk.
        BundleLoader.load(context, APP, "mait://home/pages/index", config, false, ENV, recorder);
        await();

        assertNull(recorder.error);
        assertTrue(recorder.onMainThread);
        assertEquals("render('home')", recorder.result.jsContent);
        assertTrue(recorder.result.jsFilePath.endsWith("/home/1.0.2/pages/index.js"));
        // jsVersion is the config's version 7, not the module's 1.0.2.
        assertEquals("7", recorder.result.jsVersion);
        assertEquals("home", recorder.result.module.moduleName);
    }

    @Test
    public void onlyThePathIsGivenWhenTheContentIsNotWanted() throws Exception {
        // true asks for the path only; this URL already ends in .js.
        BundleLoader.load(context, APP, "mait://home/pages/index.js", config, true, ENV, recorder);
        await();

        assertNotNull(recorder.result);
        assertNull(recorder.result.jsContent);
        assertTrue(new File(recorder.result.jsFilePath).isFile());
    }

    @Test
    public void aHostThatNamesNoModuleFails() throws Exception {
        // The host wallet names no module in config, so the load fails with an error.
        BundleLoader.load(context, APP, "mait://wallet/index", config, false, ENV, recorder);
        await();

        assertNull(recorder.result);
        assertEquals("load bundle failed: module is not exist", recorder.error.getMessage());
    }

    @Test
    public void anEmptyUrlOrMissingConfigFailsBeforeLoadReturns() {
        // There is no await here: these checks expect the errors to be reported before load()
        // returns.
        BundleLoader.load(context, APP, "", config, false, ENV, recorder);
        assertEquals("load bundle failed: url is empty", recorder.error.getMessage());

        // A fresh Recorder, because the first one already holds an error.
        Recorder noConfig = new Recorder();
        BundleLoader.load(context, APP, "mait://home/index", null, false, ENV, noConfig);
        assertEquals("load bundle failed: BundleConfig is not exist", noConfig.error.getMessage());
    }
}
