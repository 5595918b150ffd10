/*
 * A JUnit rule (ExternalResource) that gives each test a freshly started BackendStandIn in
 * before() and tears everything down in after(). A test calls start() or launch() first, then
 * page() once for each page the scene opens, in order, and finally code() or data() for the
 * outcome. The fields result, shown and home are the state these calls share with after(), which
 * destroys the shown pages, closes the app only if it was launched, and always stops the server.
 */
package com.didi.greatwall.frame.componentflow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.tools.utils.MainLooperWait;
import com.peltelin.driver.AppHost;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

/**
 * What the identity-check tests share, as a rule: the backend stand-in, a scene started from the
 * launched app's page through the scene launcher, the pages its components open, and the scene's
 * result; afterwards the pages, the app's page and the stand-in are closed.
 */
public final class SceneTestSupport extends ExternalResource {
    public BackendStandIn server;
    /**
     * Holds {code, data} from the scene's callback; it stays null until the scene ends, which is
     * what ended() and the wait in code() test.
     */
    private final AtomicReference<Object[]> result = new AtomicReference<>();
    /**
     * Every controller that page() built, kept so that after() can tear each one down.
     */
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<>();
    private Activity home;

    @Override
    protected void before() throws Exception {
        server = BackendStandIn.start();
    }

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> controller : shown) {
            // A page may already have finished itself during the test; a controller whose activity
            // is destroyed is not driven through pause, stop and destroy again.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        try {
            // AppHost.close() runs only when launch() set home, so a test that never launched the
            // app skips it.
            if (home != null) {
                AppHost.close();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            // In finally so the server stops even when closing the app is interrupted.
            server.stop();
        }
    }

    /** The app's page its launcher opens. */
    public Activity launch() throws Exception {
        home = AppHost.launch();
        return home;
    }

    /**
     * Launches the app and starts the scene ("scene" of params) from its page; the stand-in has it
     * ask for the component, if one is named.
     */
    public void start(String component, Bundle params) throws Exception {
        if (component != null) {
            // The key is 'greatwall.pending.' plus the scene name: scene 'face' gives
            // 'greatwall.pending.face' holding [component]. params must carry 'scene' whenever a
            // component is given.
            server.state.driver.put("greatwall.pending." + params.getString("scene"), Collections.singletonList(component));
        }
        new SceneLauncher(launch()).startComponent(params, (code, data) -> result.set(new Object[]{code, data}));
    }

    /** Waits for the app to start a page of the type, and shows it. */
    public <T extends Activity> T page(Class<T> type) {
        Intent[] started = new Intent[1];
        MainLooperWait.await(() -> {
            // getNextStartedActivity removes each intent it returns, so started intents for other
            // page types seen while waiting are consumed and dropped.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // setup() creates, starts and resumes the page with the intent the app sent, so the page
        // sees that intent's extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        shown.add(controller);
        return controller.get();
    }

    /** Waits for the scene's result code. */
    public int code() {
        MainLooperWait.await(() -> result.get() != null);
        // Slot 0 is the callback's code, boxed as Integer.
        return (Integer) result.get()[0];
    }

    /** The scene's result data, once it ended. */
    public JSONObject data() {
        // Called only for its wait, so that slot 1 is read after the scene has ended.
        code();
        return (JSONObject) result.get()[1];
    }

    /**
     * Answers at once without waiting, unlike code().
     */
    public boolean ended() {
        return result.get() != null;
    }
}
