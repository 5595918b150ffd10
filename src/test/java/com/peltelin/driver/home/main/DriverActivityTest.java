package com.peltelin.driver.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.homepage.homepage.MenuPage;
import com.peltelin.driver.storage.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

/** The person centre, opened from the home title: the registration page or the menu page with its links. */
@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {
    private BackendStandIn server;
    /**
     * Set only inside openPersonCentre; it stays null if a test fails before that, hence the null
     * check in tearDown.
     */
    private ActivityController<DriverActivity> centre;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // The name later appears on the menu page, which the menu test looks for.
        server.state.driver.put("name", "Li Wei");
        // a fresh install: no menu kept from an earlier test's app
        SpHelper.getInstance().saveIndexMenuJson(null);
    }

    @After
    public void tearDown() throws Exception {
        if (centre != null) {
            centre.pause().stop().destroy();
        }
        // Closes the home screen that AppHost launched, separately from the centre activity built
        // here.
        AppHost.close();
        server.stop();
    }

    /** The person-centre tap on the launched home, and the page it opens once the server answered. */
    private Fragment openPersonCentre(Class<? extends Fragment> shown) throws Exception {
        Activity home = AppHost.launch();
        AppHost.tap(home.findViewById(R.id.personalCenterBtn));
        // The tap does not start the activity under Robolectric; the intent is taken from the
        // shadow and built by hand below.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DriverActivity.class.getName(), opened.getComponent().getClassName());
        centre = Robolectric.buildActivity(DriverActivity.class, opened).setup();
        // The page is chosen after the server answers, so the wait fails the test rather than
        // hanging if the expected class never appears.
        assertTrue(MainLooperWait.idleUntil(() -> shown.isInstance(page())));
        return page();
    }

    private Fragment page() {
        // The shown page is whichever fragment currently occupies main_pager; it is null before
        // one is attached.
        return centre.get().getSupportFragmentManager().findFragmentById(R.id.main_pager);
    }

    @Test
    public void anUnregisteredDriverSeesTheRegistrationPage() throws Exception {
        // An unregistered driver gets a hybrid page whose ARG_URL argument is the server's
        // reg_url.
        server.state.driver.put("registered", false);
        server.state.driver.put("reg_url", "https://register.example/driver");

        Fragment page = openPersonCentre(HybridFragment.class);

        assertEquals("https://register.example/driver", page.getArguments().getString(HybridFragment.ARG_URL));
    }

    @Test
    public void aRegisteredDriverSeesTheMenuWhoseLinksOpenTheirTitledPages() throws Exception {
        server.state.driver.put("quick_links", List.of(link("Help", "https://help.example/"),
                link("Rules", "https://rules.example/")));

        openPersonCentre(MenuPage.class);
        // Links arrive after the page appears, so the test waits for the "Rules" text before
        // checking the name and tapping.
        assertTrue(MainLooperWait.idleUntil(() -> AppHost.find(centre.get().getWindow().getDecorView(), "Rules") != null));
        assertTrue(AppHost.find(centre.get().getWindow().getDecorView(), "Li Wei") != null);

        AppHost.tap(AppHost.find(centre.get().getWindow().getDecorView(), "Rules"));

        Intent web = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(FusionWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://rules.example/", web.getStringExtra(FusionWebActivity.EXTRA_URL));
        ActivityController<FusionWebActivity> rules = Robolectric.buildActivity(FusionWebActivity.class, web).setup();
        // The web page's title bar shows the link's title after a leading mark and two spaces.
        assertTrue(AppHost.find(rules.get().getWindow().getDecorView(), "\u2039  Rules") != null);
        // Built outside AppHost, so it is destroyed here; tearDown only handles the centre and the
        // home.
        rules.destroy();
    }

    private static Map<String, Object> link(String title, String url) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("title", title);
        link.put("url", url);
        return link;
    }
}
