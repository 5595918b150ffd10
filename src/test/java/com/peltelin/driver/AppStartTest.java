/*
 * Starts the app through AppHost against one server shared by the whole class. It checks that the
 * launcher lands on MainActivity, that the home asked for dIndexMenu/index, and that the screen
 * shows the driver name the server was given. The second test launches and closes at once, then
 * reads the version from a recorded home request and from the AppInfo user agent. Because the
 * server lives for the whole class, received can hold requests from both tests; every one carries
 * the same version.
 */
package com.peltelin.driver;

import android.app.Activity;

import com.didi.sdk.business.api.AppInfo;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app starts from its launcher to the home screen, filled from the backend's replies. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static BackendStandIn server;

    @BeforeClass
    public static void serverUp() throws Exception {
        server = BackendStandIn.start();
        // The name put into the server's driver state is the text the home screen has to show.
        server.state.driver.put("name", "Li Wei");
    }

    @AfterClass
    public static void serverDown() {
        server.stop();
    }

    @Test
    public void launcherOpensHomeFilledFromServer() throws Exception {
        Activity activity = AppHost.launch();

        assertEquals(MainActivity.class, activity.getClass());
        // launch already settled, so the home request has been answered by the time it is checked.
        assertFalse(server.received("dIndexMenu/index").isEmpty());
        List<String> screen = AppHost.screen(activity.getWindow().getDecorView());
        // The screen dump is the failure message, so a miss prints what was actually shown.
        assertTrue(String.join("\n", screen), screen.stream().anyMatch(line -> line.contains("\"Li Wei\"")));
        AppHost.close();
    }

    /** The app's requests and user agent carry the version the manifest gives. */
    @Test
    public void requestsCarryTheAppsVersion() throws Exception {
        AppHost.launch();
        AppHost.close();

        assertEquals("1.0.0", server.received("dIndexMenu/index").get(0).param("appversion"));
        // The user agent begins with the version name, then the version code in parentheses, then
        // a dash, as in 1.0.0(1)-.
        assertTrue(ServiceLoader.load(AppInfo.class).get().getUserAgent().startsWith("1.0.0(1)-"));
    }
}
