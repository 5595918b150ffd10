/*
 * Tests BundleConfigHelper against the BackendStandIn server. loadBundleConfig in MODE_SYNC_APOLLO
 * reads the bundle config from a toggle whose name is built from the app id and native version,
 * and requestModuleUrls asks the server for package URLs. Both answer through callbacks, so each
 * test fills an array and waits on its first slot.
 */
package com.didi.mait.sdk.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.ninetysixgzeaa.UrlConfig;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.sdk.address.address.view.AddressTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BundleConfigHelperTest {
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // Removes the toggles this test kept so they are not seen by a later test.
        server.state.driver.remove("toggles");
        server.stop();
    }

    private void keepToggle(String name, boolean allow, String config) {
        AddressTestSupport.keepToggle(server, name, allow, Collections.singletonMap("config", config));
    }

    private static Object[] await(Object[] result) {
        // Waits only for slot 0, the code or the URL list; slot 1 is set in the same callback and
        // read afterwards.
        MainLooperWait.waitFor(() -> result[0] != null, 5000);
        return result;
    }

    private static Object[] load(String appId, String version) throws InterruptedException {
        Object[] result = new Object[2];
        BundleConfigHelper.loadBundleConfig(appId, version, BundleMode.MODE_SYNC_APOLLO, 0, (code, config) -> {
            result[0] = code;
            result[1] = config;
        });
        return await(result);
    }

    @Test
    public void theBundleConfigComesFromItsToggleAndANotAllowedToggleGivesNone() throws Exception {
        // The toggle name is 'mait_' plus the app plus '_android_' plus the version with dots
        // turned into underscores: driver and 6.1.0 give mait_driver_android_6_1_0.
        keepToggle("mait_driver_android_6_1_0", true,
                "{\"appId\":\"driver\",\"version\":\"12\",\"modules\":[{\"id\":\"7\",\"moduleName\":\"home\",\"version\":\"1.2\"}]}");
        Object[] result = load("driver", "6.1.0");
        // 0 is the success code, and the toggle's config JSON arrives parsed into BundleConfig
        // fields.
        assertEquals(0, result[0]);
        BundleConfig config = (BundleConfig) result[1];
        assertEquals("12", config.version);
        assertEquals("home", config.modules.get(0).moduleName);

        // The toggle exists but is not allowed, so the load ends with -120 and no config, even
        // though a config string is present.
        keepToggle("mait_driver_android_6_2_0", false, "{}");
        result = load("driver", "6.2.0");
        assertEquals(-120, result[0]);
        assertNull(result[1]);
    }

    @Test
    public void moduleUrlsComeBackInTheOrderOfTheModulesAsked() throws Exception {
        Object[] result = new Object[1];
        // Two module keys under channel 'normal'; the server answers with one URL per key.
        BundleConfigHelper.requestModuleUrls(UrlConfig.getPublicUrlsFor(0), "driver", "normal",
                Arrays.asList("home.zip", "trip.zip"), new HttpCallback<List<String>>() {
                    @Override public void onSuccess(List<String> urls) { result[0] = urls; }
                    @Override public void onFailure(Exception e) { result[0] = e; }
                });
        await(result);
        // Each URL carries the channel folder and the key, e.g. normal/home.zip, in the order the
        // keys were asked.
        assertEquals(Arrays.asList(server.url() + "/packages?file=normal/home.zip", server.url() + "/packages?file=normal/trip.zip"), result[0]);
        BackendStandIn.Request asked = server.received("getPublicUrls.node").get(0);
        // The app id goes out as the referer header, and isCustom is sent as '1'.
        assertEquals("driver", asked.headers.get("referer"));
        assertEquals("1", asked.param("isCustom"));
    }
}
