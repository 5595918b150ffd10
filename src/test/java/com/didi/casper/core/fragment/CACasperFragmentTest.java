/*
 * Robolectric tests of CACasperFragment against a BackendStandIn server. setUp publishes one card,
 * home, to be drawn by the test engine PageEngine. Each test opens the fragment in a
 * FragmentActivity, waits until its content container has a child, then checks what was drawn.
 * PageEngine keeps the delegate and card model it was last given in static fields, and through
 * them the tests call the fragment's native methods and read the card's parameters.
 */
package com.didi.casper.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.casper.core.base.protocol.CACasperManagerDelegate;
import com.didi.casper.core.business.model.CACasperCardModel;
import com.didi.casper.core.config.CACasperCacheConfig;
import com.didi.casper.core.config.CACasperManagerConfig;
import com.didi.casper.core.config.GlobalConfig;
import com.didi.casper.core.render.CARenderEngineProtocol;
import com.didi.casper.core.util.CARenderErrorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class CACasperFragmentTest {

    /** The test's render engine: draws the card's query into a text view; keeps the page it drew for. */
    public static class PageEngine implements CARenderEngineProtocol {
        /**
         * Static so a test can reach what the fragment passed to the engine; setUp resets it to
         * null, since it would otherwise carry over from an earlier test.
         */
        static CACasperManagerDelegate page;
        static CACasperCardModel card;

        @Override
        public Object renderView(Context context, CACasperCardModel cardModel, CACasperManagerDelegate delegate,
                Function2<? super CACasperCardModel, ? super Long, Long> start,
                Function2<? super CACasperCardModel, ? super Long, kotlin.Unit> duration, Continuation<? super View> c) {
            page = delegate;
            card = cardModel;
            TextView view = new TextView(context);
            // The card's parameter map becomes the view's text.
            view.setText(String.valueOf(cardModel.getParams()));
            return view;
        }

        @Override public void destroyResource(View view) { }

        @Override public void fireEvent(View rootView, String methodName, Map<String, ?> params) { }

        @Override public void fireGlobalEvent(View rootView, String methodName, Map<String, ?> params) { }

        @Override public void fireRootEvent(View rootView, String ref, String methodName, Map<String, ?> params) { }
    }

    private BackendStandIn server;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        Map<String, Object> home = new HashMap<>();
        home.put("cardId", "home");
        home.put("jsUrl", "http://cdn.example/home.zip");
        home.put("engineName", "page");
        // Only card home is known to the server, so any other id gets no card info.
        server.state.driver.put("casper_cards", Collections.singletonMap("home", home));
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "casper-page");
        GlobalConfig.INSTANCE.init(new CACasperManagerConfig(new CACasperCacheConfig(dir, true, 50, 3600_000L, 20)));
        // Cards whose engineName is page are drawn by PageEngine.
        GlobalConfig.INSTANCE.registerRenderEngine("page", PageEngine.class);
        PageEngine.page = null;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the activity down through pause, stop and destroy, then idles the main looper
            // so tasks posted during that run finish before the server stops.
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private CACasperFragment open(String cardId) throws InterruptedException {
        Bundle args = new Bundle();
        args.putString("cardId", cardId);
        Bundle common = new Bundle();
        common.putString("city", "1");
        // commonParams carries city 1, which the first test expects both in the card-info request
        // and in the card's parameters.
        args.putBundle("commonParams", common);
        CACasperFragment fragment = new CACasperFragment();
        fragment.setArguments(args);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment synchronously, so it is attached before awaitCard starts
        // polling.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        awaitCard(fragment);
        return fragment;
    }

    private static void awaitCard(CACasperFragment fragment) throws InterruptedException {
        // Polls at most 500 times, idling the main looper and sleeping 10 ms each round, about 5
        // seconds in all. It stops at the first child, card or error view alike. It does not fail
        // by itself and leaves that to the assertions after it.
        for (int i = 0; i < 500 && fragment.getContentContainer().getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void thePageFetchesItsCardHasItDrawnAndServesTheCardsNativeCalls() throws Exception {
        CACasperFragment fragment = open("home");
        assertEquals(View.GONE, fragment.getProgressBar().getVisibility());
        View cardView = fragment.getContentContainer().getChildAt(0);
        assertSame(fragment.getCardModel().getView(), cardView);
        // The first request the server got at casper/card/info carries the card id and the common
        // parameter city.
        BackendStandIn.Request asked = server.received("casper/card/info").get(0);
        assertEquals("home", asked.param("card_ids"));
        assertEquals("1", asked.param("city"));
        assertEquals("the page's common parameters reach the card", "1", PageEngine.card.getParams().get("city"));
        assertNotNull(PageEngine.card.getParams().get("lang"));

        List<Map<String, ?>> told = new ArrayList<>();
        // The page context's function records every map the card sends through invokeCallback.
        fragment.setPageContext(new CACasperFragment.PageContext(params -> {
            told.add(params);
            return kotlin.Unit.INSTANCE;
        }));
        PageEngine.page.invokeNative("setNavBarHidden", Collections.singletonMap("hidden", true), null);
        assertEquals(View.GONE, fragment.getNavigationView().getVisibility());
        PageEngine.page.invokeNative("setTitleOptions", Collections.singletonMap("title", "Rewards"), null);
        assertEquals("Rewards", fragment.getNavigationView().getTitleView().getText().toString());
        PageEngine.page.invokeNative("invokeCallback", Collections.singletonMap("done", 1), null);
        assertEquals(Collections.singletonList(Collections.singletonMap("done", 1)), told);
        List<Map<String, ?>> info = new ArrayList<>();
        // getSystemInfo answers through the callback, not a return value, so info collects its
        // reply.
        PageEngine.page.invokeNative("getSystemInfo", null, info::add);
        assertTrue(info.get(0).keySet().containsAll(java.util.Arrays.asList("statusBar", "container", "navigationBar", "safeArea")));
    }

    /** Back from a page opened over it, the page draws its card again. */
    @Test
    public void backFromAPageOverItThePageDrawsItsCardAgain() throws Exception {
        CACasperFragment fragment = open("home");
        FragmentManager pages = controller.get().getSupportFragmentManager();
        // Replacing the content with an empty fragment on the back stack and popping it right away
        // recreates the card fragment's view, so the test waits for the card again.
        pages.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        pages.executePendingTransactions();
        pages.popBackStackImmediate();
        awaitCard(fragment);
        assertSame(fragment.getCardModel().getView(), fragment.getContentContainer().getChildAt(0));
    }

    @Test
    public void aCardTheServerDoesNotKnowShowsTheErrorView() throws Exception {
        CACasperFragment fragment = open("gone");
        assertTrue(fragment.getContentContainer().getChildAt(0) instanceof CARenderErrorView);
        // The engine was never asked to draw, so the page reset in setUp is still null.
        assertEquals(null, PageEngine.page);
    }
}
