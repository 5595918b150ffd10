/*
 * Checks that the application Robolectric starts has already set KfDynamic's config to itself. It
 * also checks that the config's bridge delegate turns an https card link into a started
 * FusionWebActivity whose EXTRA_URL is that same link.
 */
package com.peltelin.driver.ninetysixgzeaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.didi.onehybrid.FusionWebActivity;
import com.lorretro.libdynamic.KfDynamicConfig;
import com.lorretro.libdynamic.KfDynamic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start hands the dynamic cards its bridge; a card's web link opens the web page. */
@RunWith(RobolectricTestRunner.class)
public class DynamicBridgeTest {

    @Test
    public void theStartedAppsBridgeOpensACardsWebLink() {
        Application app = RuntimeEnvironment.getApplication();
        KfDynamicConfig config = KfDynamic.getConfig();
        assertSame(app, config.application);

        config.bridgeDelegate.onHandleScheme(app, "https://h5.example/card?id=7");

        // getNextStartedActivity returns the intent recorded by startActivity. A link that opens
        // nothing leaves it null and fails on getComponent in the next line.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FusionWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h5.example/card?id=7", opened.getStringExtra(FusionWebActivity.EXTRA_URL));
    }
}
