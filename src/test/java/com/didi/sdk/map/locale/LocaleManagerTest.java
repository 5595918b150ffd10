/*
 * Checks that ParamValidator.isTrafficReportEnabled, given a param that asks for the traffic
 * report, allows it only under the simplified Chinese default locale. The JVM default locale is
 * changed between checks and restored after the test.
 */
package com.didi.sdk.map.locale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sdk.address.util.ParamValidator;
import com.sdk.poibase.AddressParam;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

/** The address screens show traffic reports only in simplified Chinese, as LocaleManager tells. */
public class LocaleManagerTest {

    /**
     * Captured at construction, before the test changes it, so restore() can put it back for other
     * tests in the same JVM.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void trafficReportFollowsTheLanguage() {
        AddressParam param = new AddressParam();
        param.isDisplayTrafficReport = true;
        param.productid = 260;

        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertTrue(ParamValidator.isTrafficReportEnabled(param));

        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        // Traditional Chinese has the same language, zh, but a different region, so the check is
        // stricter than the language alone.
        assertFalse(ParamValidator.isTrafficReportEnabled(param));

        Locale.setDefault(Locale.US);
        assertFalse(ParamValidator.isTrafficReportEnabled(param));
    }
}
