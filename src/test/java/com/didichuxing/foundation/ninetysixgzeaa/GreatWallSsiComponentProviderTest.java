/*
 * Checks that, under DriverApplication, the service registry maps the name "GreatWallSsiComponent"
 * for the GreatWallComponent service to an instance of GreatWallSsiComponent.
 */
package com.didichuxing.foundation.ninetysixgzeaa;

import static org.junit.Assert.assertTrue;

import com.didi.greatwall.frame.component.ssi.GreatWallSsiComponent;
import com.didi.greatwall.protocol.GreatWallComponent;
import com.didichuxing.foundation.service.ServiceRegistry;
import com.peltelin.driver.app.DriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs with DriverApplication as the application, so its setup runs before the lookup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class GreatWallSsiComponentProviderTest {

    @Test
    public void aSceneRunnerFindsTheSsiComponentByItsName() {
        // ComponentRunner looks each component of a scene up this way.
        GreatWallComponent component = ServiceRegistry.lookup(GreatWallComponent.class, "GreatWallSsiComponent").get();
        // instanceof is also false for null, so this fails when the lookup finds nothing.
        assertTrue(component instanceof GreatWallSsiComponent);
    }
}
