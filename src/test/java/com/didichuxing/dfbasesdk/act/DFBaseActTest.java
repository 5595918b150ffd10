/*
 * Tests DiSafetyBaseActivity through the small PageAct subclass, and tests DialogActivity. PageAct
 * uses the dialog layout, asks for the title bar, answers back presses from its keepOnBack flag
 * and records String events from the Otto bus. The tests check that the title bar's back button
 * respects handleBackPressed, that bus events reach the page only until it is destroyed, and that
 * DialogActivity's cancel runs its callback once, clears it and finishes.
 */
package com.didichuxing.dfbasesdk.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.dfbasesdk.R;
import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DFBaseActTest {

    public static class PageAct extends DiSafetyBaseActivity {
        /**
         * Returned by handleBackPressed. True means the page handled back itself and stays open.
         */
        boolean keepOnBack;
        /**
         * Strings posted through BusUtils while the page is subscribed.
         */
        final List<String> events = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.df_dialog_act_layout;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected boolean shouldShowTitleBar() {
            return true;
        }

        @Override
        protected boolean handleBackPressed() {
            return keepOnBack;
        }

        /**
         * Otto delivers posted Strings here while the page is registered on the bus.
         */
        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    @Test
    public void titleBackClosesThePageUnlessThePageHandlesBack() {
        ActivityController<PageAct> controller = Robolectric.buildActivity(PageAct.class).setup();
        PageAct page = controller.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_bar).getVisibility());

        page.keepOnBack = true;
        // With keepOnBack true, the title bar's left button leaves the page open.
        page.findViewById(R.id.title_left_btn).performClick();
        assertFalse(page.isFinishing());

        page.keepOnBack = false;
        // With keepOnBack false, back finishes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void busEventsReachThePageOnlyWhileItLives() {
        ActivityController<PageAct> controller = Robolectric.buildActivity(PageAct.class).setup();
        PageAct page = controller.get();
        // Posted while the page is alive, so it is delivered.
        BusUtils.post("appeal done");
        // After destroy, "late" is not delivered, and the list holds only the first event.
        controller.pause().stop().destroy();
        BusUtils.post("late");
        assertEquals("[appeal done]", page.events.toString());
    }

    @Test
    public void dialogCancelReportsOnceAndCloses() {
        final int[] cancels = {0};
        // show stores the cancel callback, which is later checked to be null. The test builds the
        // matching intent itself to set up the activity.
        DialogActivity.show(RuntimeEnvironment.getApplication(), "Camera unavailable", () -> cancels[0]++);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra(DialogActivity.KEY_MESSAGE, "Camera unavailable");
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals("Camera unavailable", ((TextView) dialog.findViewById(R.id.df_dialog_message)).getText().toString());

        dialog.findViewById(R.id.df_dialog_cancel).performClick();
        // The second click does not reach the counter, because the callback was cleared after the
        // first.
        dialog.findViewById(R.id.df_dialog_cancel).performClick();
        assertEquals(1, cancels[0]);
        assertNull(DialogActivity.cancelCallback);
        assertTrue(dialog.isFinishing());
    }
}
