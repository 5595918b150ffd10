/*
 * Feeds BundleConfigRequestCallback a raw server reply or a failure and records what it passes on
 * through its CodedCallback. The listener stores the state code and config in fields, which each
 * test reads right after the synchronous call.
 */
package com.didi.mait.sdk.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.ninetysixgzeaa.CodedCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BundleConfigRequestCallbackTest {

    /**
     * Starts at 99 rather than 0, so a listener that is never called leaves a value the assertions
     * reject.
     */
    private int code = 99;
    private BundleConfig config;
    private final CodedCallback<BundleConfig> listener = (stateCode, result) -> {
        code = stateCode;
        config = result;
    };

    @Test
    public void theServersConfigReplyReachesTheInstallerAsABundleConfig() {
        // Only the object under data becomes the BundleConfig; the errno 0 envelope around it is
        // not part of the config.
        new BundleConfigRequestCallback(listener).onSuccess("{\"errno\":0,\"data\":{\"appId\":\"driver_home\","
                + "\"version\":\"7\",\"channel\":\"stable\",\"isMandatory\":1,\"modules\":[{\"id\":\"m1\","
                + "\"moduleName\":\"home\",\"version\":\"1.0.2\",\"md5\":\"ab\",\"key\":\"home.zip\",\"lazy_download\":0}]}}");

        assertEquals(ErrorCode.CODE_SUCCESS, code);
        assertEquals("7", config.version);
        assertEquals(1, config.isMandatory);
        assertEquals("home", config.modules.get(0).moduleName);
        assertEquals("home.zip", config.modules.get(0).key);
    }

    @Test
    public void aFailedRequestReportsFailureWithNoConfig() {
        // A failed request, here an IOException, gives CODE_FAILED and a null config.
        new BundleConfigRequestCallback(listener).onFailure(new IOException("timeout"));

        assertEquals(ErrorCode.CODE_FAILED, code);
        assertNull(config);
    }
}
