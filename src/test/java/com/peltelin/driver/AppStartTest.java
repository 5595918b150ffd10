package com.peltelin.driver;

import android.app.Activity;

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
        assertFalse(server.received("dIndexMenu/index").isEmpty());
        List<String> screen = AppHost.screen(activity.getWindow().getDecorView());
        assertTrue(String.join("\n", screen), screen.stream().anyMatch(line -> line.contains("\"Li Wei\"")));
        AppHost.close();
    }
}
