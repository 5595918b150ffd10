/*
 * Robolectric test of CARenderEngineManager with RecordingEngine registered under the name
 * recording. The engine records the card URLs it draws, the views it is asked to destroy and the
 * event names it gets. render drives the manager's suspend renderView on its own thread. The test
 * checks view reuse, replacement, an unknown engine, event delivery and the release of views.
 */
package com.didi.casper.core.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.didi.casper.core.base.protocol.CACasperManagerDelegate;
import com.didi.casper.core.business.model.CACasperCardModel;
import com.didi.casper.core.config.CACasperCacheConfig;
import com.didi.casper.core.config.CACasperManagerConfig;
import com.didi.casper.core.config.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class CARenderEngineManagerTest {

    /** The test's render engine: draws each card into a new view and keeps what it was asked. */
    public static class RecordingEngine implements CARenderEngineProtocol {
        /**
         * Static lists shared across runs, so the test clears all three before using them.
         */
        static final List<String> rendered = new ArrayList<>();
        static final List<View> destroyed = new ArrayList<>();
        static final List<String> events = new ArrayList<>();

        @Override
        public Object renderView(Context context, CACasperCardModel cardModel, CACasperManagerDelegate casperDelegate,
                Function2<? super CACasperCardModel, ? super Long, Long> start,
                Function2<? super CACasperCardModel, ? super Long, kotlin.Unit> duration, Continuation<? super View> c) {
            rendered.add(cardModel.getCardUrl());
            return new View(context);
        }

        @Override public void destroyResource(View view) { destroyed.add(view); }

        @Override public void fireEvent(View rootView, String methodName, Map<String, ?> params) { events.add(methodName); }

        @Override public void fireGlobalEvent(View rootView, String methodName, Map<String, ?> params) { }

        @Override public void fireRootEvent(View rootView, String ref, String methodName, Map<String, ?> params) { }
    }

    /** Renders off the main thread, as the page's coroutine does, while the main looper runs. */
    private static View render(CARenderEngineManager manager, CACasperCardModel card) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                // runBlocking calls the suspend renderView from Java with a coroutine scope; the
                // delegate and both timing functions are passed as null.
                result.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.renderView(
                        RuntimeEnvironment.getApplication(), card, null, null, null, c)));
            } catch (Throwable e) {
                // Any failure is kept and rethrown on the test thread, since a throw inside this
                // thread would not fail the test.
                result.set(e);
            }
        });
        t.start();
        // Idling the main looper every 10 ms lets work the render posts to the main thread run
        // while the test thread waits; without it, a render that waits on the main thread would
        // not end.
        while (t.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            t.join(10);
        }
        if (result.get() instanceof Throwable) {
            throw new AssertionError(result.get());
        }
        return (View) result.get();
    }

    @Test
    public void cardsAreRenderedByTheirEngineReusedWhileTheirScriptStaysAndReleasedAtTheEnd() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "casper-render");
        CACasperManagerConfig config = new CACasperManagerConfig(new CACasperCacheConfig(dir, true, 50, 3600_000L, 20));
        GlobalConfig.INSTANCE.registerRenderEngine("recording", RecordingEngine.class);
        RecordingEngine.rendered.clear();
        RecordingEngine.destroyed.clear();
        RecordingEngine.events.clear();
        CARenderEngineManager manager = new CARenderEngineManager(config, null);

        CACasperCardModel v1 = new CACasperCardModel("banner", "http://cdn.example/v1.zip", "recording", Collections.emptyMap(), true);
        View first = render(manager, v1);
        // Rendering v1 twice draws it once: the second call returns the first view, and the engine
        // saw one URL.
        assertSame("the same card and script reuse the view", first, render(manager, v1));
        assertEquals(Collections.singletonList("http://cdn.example/v1.zip"), RecordingEngine.rendered);

        CACasperCardModel v2 = new CACasperCardModel("banner", "http://cdn.example/v2.zip", "recording", Collections.emptyMap(), true);
        // The same cardId with a new script URL draws a new view instead of reusing the first.
        View second = render(manager, v2);
        assertNotSame(first, second);
        assertNull("a card of an engine nobody registered is not drawn",
                render(manager, new CACasperCardModel("map", "http://cdn.example/m.zip", "absent", Collections.emptyMap(), true)));

        // The event for v1 reaches the engine's fireEvent once, with its method name.
        manager.fireEvent(v1, "displayStatusDidChange", null);
        assertEquals(Collections.singletonList("displayStatusDidChange"), RecordingEngine.events);

        // Both views are handed to destroyResource, the current v2 view first and the replaced v1
        // view after it.
        manager.destoryResource();
        assertEquals(2, RecordingEngine.destroyed.size());
        assertSame(second, RecordingEngine.destroyed.get(0));
        assertSame("the replaced view is released too", first, RecordingEngine.destroyed.get(1));
        // After release, rendering v2 again draws a new view.
        assertNotSame("a released view is not handed out again", second, render(manager, v2));
    }
}
