/*
 * Checks whether CollectStatusFilter blocks listening. With no broadcast order held and the filter
 * page off, accepts(null) returns false. With the filter page on, it returns true, and the option
 * it exposes carries flags 2, range end 1002 and priority 1. The order cache and the filter-page
 * flag are shared singletons, so setUp clears one and tearDown resets the other.
 */
package com.didi.sdk.business.location_report.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.FilterPageState;
import com.didi.sdk.business.broadorder.BroadOrderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectStatusFilterTest {

    @Before
    public void setUp() {
        // no broadcast order is held
        BroadOrderManager.getInstance().getOrderCache().clear();
    }

    @After
    public void tearDown() {
        // FilterPageState outlives the test, and leaving it on would make accepts return true in
        // the next test.
        FilterPageState.getInstance().setOnFilterPage(false);
    }

    @Test
    public void listensWhenNothingBlocks() {
        assertFalse(new CollectStatusFilter().accepts(null));
    }

    @Test
    public void filterPageBlocksListeningWithItsReason() {
        CollectStatusFilter filter = new CollectStatusFilter();
        FilterPageState.getInstance().setOnFilterPage(true);

        assertTrue(filter.accepts(null));
        assertEquals(Integer.valueOf(2), filter.getOption().getFlags());
        assertEquals(Integer.valueOf(1002), filter.getOption().getRangeEnd());
        assertEquals(Integer.valueOf(1), filter.getOption().getPriority());
    }
}
