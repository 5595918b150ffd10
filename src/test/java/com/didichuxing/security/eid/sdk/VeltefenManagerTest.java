/*
 * Checks how VeltefenManager manages its shared ReaderSdk. Values from setConfig must reach the
 * SDK's last init params, and a second init must reuse the same reader and still report success.
 * release frees the reader so the next init builds a new one, and a failed init is not remembered.
 * The callback appends each outcome in order to outcomes. tearDown releases the reader and resets
 * VeltefenSdk.initResult, so static state does not leak between tests.
 */
package com.didichuxing.security.eid.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.veltefen.idocr.sdk.ReaderSdk;
import com.veltefen.idocr.sdk.VeltefenSdk;
import com.veltefen.idocr.sdk.callback.InitCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VeltefenManagerTest {

    private final List<String> outcomes = new ArrayList<>();

    private final InitCallback callback = new InitCallback() {
        @Override
        public void onSuccess() {
            outcomes.add("ok");
        }

        @Override
        public void onFailed(int errorCode) {
            outcomes.add("failed " + errorCode);
        }
    };

    @After
    public void tearDown() {
        VeltefenManager.release();
        VeltefenSdk.initResult = 0;
    }

    @Test
    public void initsTheReaderOnceUntilReleased() {
        VeltefenManager.setConfig("app1", "eid.test", 100, 200);
        VeltefenManager.init(RuntimeEnvironment.getApplication(), callback);
        ReaderSdk first = VeltefenManager.readerSdk;
        assertEquals("eid.test", VeltefenSdk.lastParams.host);
        assertEquals(100, VeltefenSdk.lastParams.port);
        assertEquals(200, VeltefenSdk.lastParams.sslPort);

        VeltefenManager.init(RuntimeEnvironment.getApplication(), callback);
        assertSame(first, VeltefenManager.readerSdk);
        // Both calls report ok, even though the second built no new reader.
        assertEquals("[ok, ok]", outcomes.toString());

        VeltefenManager.release();
        assertTrue(first.isReleased());
        VeltefenManager.init(RuntimeEnvironment.getApplication(), callback);
        // After release, init builds a different reader rather than handing back the released one.
        assertNotSame(first, VeltefenManager.readerSdk);
    }

    @Test
    public void aFailedInitIsTriedAgainOnTheNextCall() {
        // Forces the next init to fail with this code. It is set back to 0 before the second call,
        // so that call must retry and succeed.
        VeltefenSdk.initResult = -13010;
        VeltefenManager.init(RuntimeEnvironment.getApplication(), callback);
        VeltefenSdk.initResult = 0;
        VeltefenManager.init(RuntimeEnvironment.getApplication(), callback);
        assertEquals("[failed -13010, ok]", outcomes.toString());
    }
}
