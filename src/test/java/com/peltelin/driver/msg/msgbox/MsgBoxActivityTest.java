package com.peltelin.driver.msg.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.tools.utils.MainLooperWait;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.util.MsgBoxNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.BackendStandIn;

/** The message box, opened from the home's message centre: the server's messages, tab by tab and page by page. */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxActivityTest {
    private BackendStandIn server;
    private ActivityController<MsgBoxActivity> box;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // Gives m1 to m22 type 1 and m23 to m25 type 2, so the type 2 tab shows 3. Only m23's
        // title carries braces.
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("msg_id", "m" + i);
            m.put("msg_type", i <= 22 ? 1 : 2);
            m.put("title", i == 23 ? "Fare {12.50} received" : "message " + i);
            server.state.messages.add(m);
        }
    }

    @After
    public void tearDown() throws Exception {
        // The home-launching test leaves box set, so the home is closed with it. The index test
        // destroys its own boxes and clears the field.
        if (box != null) {
            box.pause().stop().destroy();
            AppHost.close();
        }
        server.stop();
    }

    private ListView list() {
        return box.get().findViewById(R.id.msgbox_list);
    }

    private void awaitCount(int count) {
        // The failure message carries the count actually listed.
        assertTrue("listed " + list().getCount(), MainLooperWait.idleUntil(() -> list().getCount() == count));
    }

    private CharSequence title(int row) {
        // getChildAt takes a visible-row index, not an adapter position; both match here because
        // the list starts at its top.
        return ((TextView) list().getChildAt(row).findViewById(android.R.id.text1)).getText();
    }

    @Test
    public void theMessageCentreListsTheServersMessagesByTabAndMarksAnOpenedOneRead() throws Exception {
        Activity home = AppHost.launch();
        AppHost.tap(home.findViewById(R.id.msgCenterBtn));
        Intent opened = shadowOf(home).getNextStartedActivity();
        box = Robolectric.buildActivity(MsgBoxActivity.class, opened).setup();
        assertEquals(View.VISIBLE, box.get().getTitleBar().getVisibility());

        // the first page of all messages, then the next one once the list's end shows
        awaitCount(20);
        // Selecting row 19, the 20th and last loaded, shows the list's end and requests the next
        // page: 20 + 5 = 25.
        list().setSelection(19);
        awaitCount(25);

        // The tab's label carries its count, 3 for the type 2 messages.
        AppHost.tap(AppHost.find(box.get().getWindow().getDecorView(), "Type 2 (3)"));
        awaitCount(3);
        // a title's marked part shows in the box's colour, without its markup
        assertEquals("Fare {12.50} received", ((HomeMsg) list().getItemAtPosition(0)).mTitle);
        assertEquals("Fare 12.50 received", title(0).toString());
        assertEquals(1, ((Spanned) title(0)).getSpans(0, title(0).length(), ForegroundColorSpan.class).length);
        assertEquals("message 24", title(1).toString());
        list().performItemClick(list().getChildAt(0), 0, 0);
        MainLooperWait.await(() -> !server.received("dReadMessage/index").isEmpty());
        assertEquals("m23", server.received("dReadMessage/index").get(0).param("msg_id"));
        assertTrue(Boolean.TRUE.equals(server.state.messages.get(22).get("read")));
    }

    @Test
    public void theIndexOpensItsMessageAndAnUnknownOneNone() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening by index reports that message read without any tap.
        MsgBoxNavigator.startWithIndex(page, "m3");
        box = Robolectric.buildActivity(MsgBoxActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        MainLooperWait.await(() -> !server.received("dReadMessage/index").isEmpty());
        assertEquals("m3", server.received("dReadMessage/index").get(0).param("msg_id"));
        box.pause().stop().destroy();

        MsgBoxNavigator.startWithReset(page, "no-such-message");
        box = Robolectric.buildActivity(MsgBoxActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        awaitCount(20);
        // received counts over the whole test, so a size of 1 means the unknown id sent no new
        // read.
        assertEquals(1, server.received("dReadMessage/index").size());
        box.pause().stop().destroy();
        box = null;
    }

    @Test
    public void openedWithoutAPageItStartsInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        MsgBoxActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Masking isolates the NEW_TASK bit; started from an Application, the intent must carry
        // it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
