/*
 * A runnable start rather than a check. With native graphics and the fixed screen from @Config, it
 * launches through AppHost, prints each visible view one per line, saves a PNG of the decor view,
 * and lists every request the server answered. It asserts nothing, so it fails only if launching,
 * drawing or writing the file throws.
 */
package com.peltelin.driver;

import android.app.Activity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendStandIn;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): brings the backend stand-in up, lets
 * Robolectric create the app's Application and start its launcher activity from the launcher
 * intent, prints what the screen shows and draws it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static BackendStandIn server;

    @BeforeClass
    public static void serverUp() throws Exception {
        server = BackendStandIn.start();
    }

    @AfterClass
    public static void serverDown() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // launch already runs the looper for its settle time, so the screen printed next already
        // includes the first replies.
        Activity activity = AppHost.launch();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        for (String line : AppHost.screen(root)) {
            System.out.println(line);
        }
        // Native graphics mode is what makes draw produce real pixels; the path is relative to the
        // working directory, and FileOutputStream throws if target does not exist there.
        AppHost.draw(root, "target/start.png");
        System.out.println("Requests the stand-in server answered:");
        // The received field is read directly and with no path filter, so every request is listed.
        for (BackendStandIn.Request request : server.received) {
            System.out.println("  " + request.method + " " + request.path);
        }
        System.out.println("Drawn to target/start.png");
    }
}
