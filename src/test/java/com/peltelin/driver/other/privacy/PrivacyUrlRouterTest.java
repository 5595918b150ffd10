package com.peltelin.driver.other.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.sdk.foundation.hybrid.WebPageTestSupport;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PrivacyUrlRouterTest {
    private static BackendStandIn server;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Up before the app starts, whose start fetches the server's config. */
    @BeforeClass
    public static void serverUp() throws Exception {
        server = BackendStandIn.start();
        // One comma-separated string holding two prefixes, with a space after the comma; the
        // privacy link below begins with the second prefix.
        server.state.driver.put("privacy_url_prefixes", "https://agreement.test/, https://privacy.test/");
    }

    @AfterClass
    public static void serverDown() {
        server.stop();
    }

    /** The server's config names the privacy pages: a link to one in a page the app opens opens the privacy page. */
    @Test
    public void privacyLinkInAnAppPageOpensThePrivacyPage() throws Exception {
        Activity home = AppHost.launch();
        ActivityController<FusionWebActivity> screen = WebPageTestSupport.openUrl(home, "https://h5.example/help");
        WebView page = screen.get().getWebView();
        // The client the web page installed, taken from the shadow so its routing can be called
        // directly.
        WebViewClient links = Shadows.shadowOf(page).getWebViewClient();

        // false means the WebView loads the link itself and no activity is started.
        assertFalse(links.shouldOverrideUrlLoading(page, "https://elsewhere.test/"));
        // true means the link was taken over; the routing starts an activity, which is read back
        // on the next line.
        assertTrue(links.shouldOverrideUrlLoading(page, "https://privacy.test/p?id=1"));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), started.getComponent().getClassName());
        // Builds the privacy page from the exact intent that was started, as the system would, so
        // its extras reach the page.
        ActivityController<PrivacyWebActivity> privacy = Robolectric.buildActivity(PrivacyWebActivity.class, started).setup();
        WebView web = privacy.get().findViewById(R.id.web_page);
        assertEquals("https://privacy.test/p?id=1", Shadows.shadowOf(web).getLastLoadedUrl());
        // Both pages are torn down before AppHost.close.
        privacy.pause().stop().destroy();
        screen.pause().stop().destroy();
        AppHost.close();
    }

    @Test
    public void otherLinksAndAConfigWithoutPrefixesAreLeftToTheWebView() {
        // Holder.init takes the raw config JSON; each call below replaces the router, so every
        // assertion sees only its own config.
        PrivacyUrlRouter.Holder.init("{\"privacy_url_prefixes\":\"https://privacy.test/\"}");
        assertFalse(PrivacyUrlRouter.Holder.getInstance().shouldIntercept(app, "https://elsewhere.test/"));
        // An empty object has no privacy_url_prefixes, so even a privacy link is left alone; null
        // behaves the same.
        PrivacyUrlRouter.Holder.init("{}");
        assertFalse(PrivacyUrlRouter.Holder.getInstance().shouldIntercept(app, "https://privacy.test/"));
        PrivacyUrlRouter.Holder.init(null);
        assertFalse(PrivacyUrlRouter.Holder.getInstance().shouldIntercept(app, "https://privacy.test/"));
        // None of the three calls above started an activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
