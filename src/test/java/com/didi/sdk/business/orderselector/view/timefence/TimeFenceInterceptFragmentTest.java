/*
 * Adds the closed-selector fragment to a bare FragmentActivity, with arguments built by its
 * navigation args builder. It then checks the title, message, advantage list and content view it
 * shows, and whether the countdown to the header's opening time removes it. The opening time is in
 * epoch seconds taken from the wall clock. idleFor advances the main looper's clock, so the
 * countdown runs out without a real wait.
 */
package com.didi.sdk.business.orderselector.view.timefence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** The closed-selector page, opened with its navigation arguments as the list page opens it. */
@RunWith(RobolectricTestRunner.class)
public class TimeFenceInterceptFragmentTest {

    /** The page tells why the list is closed and removes itself once the fence opens. */
    @Test
    public void showsTheClosedPageUntilTheFenceOpens() {
        // Opens three seconds from now in epoch seconds; dividing currentTimeMillis by 1000 drops
        // the milliseconds, so the real gap lies between two and three seconds.
        TimeFenceInterceptFragment page = open(System.currentTimeMillis() / 1000 + 3);
        View view = page.requireView();
        assertEquals("Opens at 18:00", ((TextView) view.findViewById(R.id.timeFenceTitleView)).getText().toString());
        assertEquals("The order list is closed now", ((TextView) view.findViewById(R.id.timeFenceMsgView)).getText().toString());
        // Exactly one advantage item was set, so the list adapter holds one row.
        assertEquals(1, ((ListView) view.findViewById(R.id.advantageListView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.contentView).getVisibility());

        // Five seconds of looper time passes the opening three seconds away, so the countdown ends
        // and the page removes itself; isAdded then reads false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(page.isAdded());
    }

    /** An opening time already past starts no countdown: the page stays. */
    @Test
    public void pastOpeningTimeKeepsThePage() {
        // Sixty seconds in the past: the page must survive the same five seconds, which shows that
        // a past time starts no countdown.
        TimeFenceInterceptFragment page = open(System.currentTimeMillis() / 1000 - 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(page.isAdded());
    }

    /**
     * Builds an OrderSelectorDisableInfo with status 1, the closed message, a header carrying the
     * title and opensAt, and a one-item advantage list. It then passes the info through the args
     * builder into a bundle, as the list page's navigation would.
     */
    private static TimeFenceInterceptFragment open(long opensAt) {
        OrderSelectorDisableInfo.HeaderInfo header = new OrderSelectorDisableInfo.HeaderInfo();
        header.setTitle("Opens at 18:00");
        header.setTime(opensAt);
        OrderSelectorDisableInfo.AdvantageInfo.Item item = new OrderSelectorDisableInfo.AdvantageInfo.Item();
        item.setTitle("Longer trips after 18:00");
        OrderSelectorDisableInfo.AdvantageInfo advantage = new OrderSelectorDisableInfo.AdvantageInfo();
        advantage.setItems(Collections.singletonList(item));
        OrderSelectorDisableInfo info = new OrderSelectorDisableInfo();
        info.setStatus(1);
        info.setDisallowMsg("The order list is closed now");
        info.setHeaderInfo(header);
        info.setAdvantageInfo(advantage);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimeFenceInterceptFragment page = new TimeFenceInterceptFragment();
        page.setArguments(new TimeFenceInterceptFragmentArgs.TimeFenceInterceptFragmentArgsBuilder(info).build().toBundle());
        // commitNow adds the fragment synchronously, so requireView works right away; the idle
        // after it runs anything the fragment posted while starting.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
