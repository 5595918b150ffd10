/*
 * Tests how BubbleStrategyManager chooses which bubble the map shows. The listener mirrors the
 * map's onBubbleShow and onBubbleHide calls into a list, so the list's size and first view reveal
 * what is on screen. The main looper is idled after each show call, because showing happens on the
 * looper.
 */
package com.didi.sdk.foundation.map.widgets.ninetysixpzxnz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.map.maprouter.sdk.base.MapRouterBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BubbleStrategyManagerTest {
    /**
     * Views currently on the map, added on show and removed on hide.
     */
    private final List<View> onMap = new ArrayList<>();
    private final MapRouterBase.EventListener map = new MapRouterBase.EventListener() {
        @Override
        public void onBubbleShow(View bubble) {
            onMap.add(bubble);
        }

        @Override
        public void onBubbleHide(View bubble) {
            onMap.remove(bubble);
        }
    };

    /**
     * The waiting bubble counts down in front of its message; the no-stop bubble outranks and
     * replaces it, a waiting bubble then does not, and clearing takes it off the map.
     */
    @Test
    public void waitingBubbleCountsDownAndGivesWayToTheNoStopBubble() {
        BubbleStrategyManager manager = new BubbleStrategyManager(RuntimeEnvironment.getApplication(), map);
        manager.showBubble(65, 3, "Waiting for the passenger", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, onMap.size());
        String text = ((TextView) onMap.get(0)).getText().toString();
        // The waiting text begins with a "1 min " countdown and ends with the message.
        assertTrue(text, text.startsWith("1 min ") && text.endsWith("Waiting for the passenger"));

        // A no-stop countdown 30 s ahead replaces the waiting bubble, so still one bubble is on
        // the map.
        manager.showCountdownBubble(System.currentTimeMillis() + 30_000, "Leave now", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, onMap.size());
        assertTrue(((TextView) onMap.get(0)).getText().toString().endsWith("Leave now"));

        // A waiting bubble shown again does not displace the countdown bubble.
        manager.showBubble(65, 3, "Waiting for the passenger", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, onMap.size());
        assertTrue(((TextView) onMap.get(0)).getText().toString().endsWith("Leave now"));

        // Clearing hides the bubble without idling the looper, so the map is empty at once.
        manager.clearStrategy();
        assertEquals(0, onMap.size());
    }
}
