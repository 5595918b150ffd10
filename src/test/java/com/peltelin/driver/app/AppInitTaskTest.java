/*
 * Checks that signing in after the application has started hands the driver's id and token to the
 * map settings manager. A new server runs for each test. The sign-in goes through LoginService on
 * the application Robolectric created, and the result is read back from MapSettingManager's driver
 * info.
 */
package com.peltelin.driver.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.business.MapSettingDriverInfo;
import com.didi.sdk.business.api.LoginService;
import com.didi.unifylogin.api.UnifyLoginApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/** What the app's start joins: a sign-in after it starts the driver's navigation settings. */
@RunWith(RobolectricTestRunner.class)
public class AppInitTaskTest {
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSignInAfterTheStartStartsTheMapSettings() {
        Application app = RuntimeEnvironment.getApplication();

        // The sign-in uses only the application, with no activity; the settings are read right
        // after it returns, so the hand-off has to happen during this call.
        LoginService.getInstance().login(app);

        MapSettingDriverInfo driver = MapSettingManager.getInstance(app).getDriverInfo();
        assertEquals(UnifyLoginApi.DRIVER_UID, driver.getDriverId());
        // The token is compared with whatever LoginService holds after the sign-in, not with a
        // fixed value.
        assertEquals(LoginService.getInstance().getToken(), driver.getToken());
    }
}
