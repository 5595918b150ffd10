package com.peltelin.driver.other.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PrivacyUrlRouterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void interceptedLinkOpensThePrivacyPageOnIt() {
        PrivacyUrlRouter.Holder.init("https://agreement.test/, https://privacy.test/");
        assertTrue(PrivacyUrlRouter.Holder.getInstance().shouldIntercept(app, "https://privacy.test/p?id=1"));

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), started.getComponent().getClassName());
        PrivacyWebActivity page = Robolectric.buildActivity(PrivacyWebActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.web_page);
        assertEquals("https://privacy.test/p?id=1", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void otherLinksAndAnEmptyConfigAreLeftToTheWebView() {
        PrivacyUrlRouter.Holder.init("https://privacy.test/");
        assertFalse(PrivacyUrlRouter.Holder.getInstance().shouldIntercept(app, "https://elsewhere.test/"));
        PrivacyUrlRouter.Holder.init(null);
        assertFalse(PrivacyUrlRouter.Holder.getInstance().shouldIntercept(app, "https://privacy.test/"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
