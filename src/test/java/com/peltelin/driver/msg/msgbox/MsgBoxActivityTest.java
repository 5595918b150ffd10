package com.peltelin.driver.msg.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The message centre button opens the message box under its title bar. */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxActivityTest {

    @Test
    public void openedFromAPageItShowsItsTitleBar() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MsgBoxActivity.start(home);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgBoxActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, started).setup().get();
        assertNotNull(box.getTitleBar());
        assertEquals(View.VISIBLE, box.getTitleBar().getVisibility());
    }

    @Test
    public void openedWithoutAPageItStartsInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        MsgBoxActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
