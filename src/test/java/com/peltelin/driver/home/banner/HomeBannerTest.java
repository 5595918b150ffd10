package com.peltelin.driver.home.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.hybrid.WebPageTestSupport;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.home.banner.internal.PopupDialogFragment;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

/** The home screen's start finds no running order, so it asks for the pop-up banners and shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class HomeBannerTest {
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        com.peltelin.driver.home.main.HomePolling.stop();
        server.stop();
    }

    /**
     * The URL's key depends on the type: "h5" stores it as displayH5Url, any other type as
     * pic_url. For example, banner("b-web", "h5", u) gives {id=b-web, type=h5, displayH5Url=u}.
     */
    private static Map<String, Object> banner(String id, String type, String url) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", id);
        b.put("type", type);
        b.put("h5".equals(type) ? "displayH5Url" : "pic_url", url);
        return b;
    }

    /**
     * Waits up to 8 seconds for the "PopupFragment" tag to be present (shown true) or absent
     * (shown false). With shown true it returns the fragment, or null once the time runs out.
     */
    private PopupDialogFragment awaitPopup(MainActivity activity, boolean shown) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("PopupFragment");
            // One comparison serves both directions: a found fragment matches shown true, and a
            // missing one matches shown false.
            if ((f != null) == shown) {
                return (PopupDialogFragment) f;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void noRunningOrderShowsTheBannersAndClosingThemAllDismisses() throws Exception {
        // Three banners, of which the whitespace-only picture URL is expected to be filtered out,
        // leaving two pages.
        List<Object> banners = new ArrayList<>();
        banners.add(banner("b-pic", "posterImage", server.url() + "/none.png"));
        banners.add(banner("b-blank", "posterImage", " "));
        banners.add(banner("b-web", "h5", server.url() + "/page.html"));
        server.state.driver.put("popup_banners", banners);

        // setup() runs create, start and resume, so the home's start-up requests go out here.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        PopupDialogFragment popup = awaitPopup(activity, true);

        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // the first launch is the process's: an earlier test may have had it
        assertNotNull(server.received("dPopupBanner/index").get(0).param("is_first_launch"));
        // the picture page on show reports its show
        long end = System.currentTimeMillis() + 5000;
        while (server.received("dSplashReport/index").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("b-pic", server.received("dSplashReport/index").get(0).param("id"));
        assertEquals("show", server.received("dSplashReport/index").get(0).param("action"));
        // the blank picture is dropped: a picture page and a web page stay
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) popup.requireView().findViewById(R.id.popup_pager))
                .getAdapter().getCount());

        // closing the picture page leaves the web page; closing that one closes the pop-up
        popup.requireView().findViewById(R.id.popup_pager).findViewById(R.id.iv_close).performClick();
        // The click's adapter change is posted, so the looper is idled before the page count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) popup.requireView().findViewById(R.id.popup_pager))
                .getAdapter().getCount());
        // Calls PageModule's closePage on the pop-up's web view through the test bridge. With the
        // last page closed, the whole pop-up is expected to go.
        WebPageTestSupport.call(popup.requireView().findViewById(R.id.popup_web_view), "PageModule", "closePage", "{}", 1);
        assertNull(awaitPopup(activity, false));
        // Dismissing the pop-up must not finish the home screen underneath it.
        assertFalse(activity.isFinishing());
        assertTrue(!popup.isShowing());
        // This test built the activity itself rather than through AppHost, so it drives the
        // lifecycle to destroy on its own.
        controller.pause().stop().destroy();
    }

    @Test
    public void theHomeScreenTurnsAndEndsWhileItsBannersShow() throws Exception {
        // Two banners that both stay, so each pop-up should hold two pages.
        List<Object> banners = new ArrayList<>();
        banners.add(banner("b-pic", "posterImage", server.url() + "/none.png"));
        banners.add(banner("b-web", "h5", server.url() + "/page.html"));
        server.state.driver.put("popup_banners", banners);
        MainActivity home = (MainActivity) AppHost.launch();
        assertNotNull(awaitPopup(home, true));

        // the turned screen is a new one; its start shows the banners again, and no pop-up without them
        MainActivity turned = (MainActivity) AppHost.turn();
        // The turn must yield a different MainActivity instance; otherwise the later checks would
        // only see the old pop-up.
        assertNotSame(home, turned);
        assertNotNull(awaitPopup(turned, true));
        // Counts pop-up fragments on the turned screen: exactly one, with both pages, so the new
        // start did not stack a second pop-up.
        int popups = 0;
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            if (f instanceof PopupDialogFragment) {
                popups++;
                assertEquals(2, ((androidx.viewpager.widget.ViewPager) f.requireView().findViewById(R.id.popup_pager))
                        .getAdapter().getCount());
            }
        }
        assertEquals(1, popups);

        // leaving the home screen while the pop-up shows closes it
        PopupDialogFragment popup = awaitPopup(turned, true);
        // finish() and AppHost.close() end the turned screen; the pop-up it carried must no longer
        // be showing.
        turned.finish();
        AppHost.close();
        assertFalse(popup.isShowing());
    }
}
