/*
 * Checks NotificationHelper's channels, reading them back from NotificationManager.
 * getUpgradeDownloadChannelId yields a silent, non-vibrating channel named App updates.
 * showNotification posts under the given id. isChannelBlocked follows the business channel's
 * importance.
 */
package com.didi.support.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void aNotificationIsPostedOnItsNamedChannelAndABlockedChannelIsSeen() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is looked up by this id right after, so asking for the id also leaves the
        // channel registered.
        String id = NotificationHelper.getUpgradeDownloadChannelId(context);
        Notification notification = new Notification.Builder(context, id)
                .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("50%").build();
        NotificationHelper.showNotification(7, notification);

        NotificationChannel channel = nm.getNotificationChannel(id);
        assertEquals("App updates", channel.getName().toString());
        assertNull(channel.getSound());
        assertFalse(channel.shouldVibrate());
        // Notification 7, as posted, keeps the channel id it was built with.
        assertEquals(id, shadowOf(nm).getNotification(7).getChannelId());

        String business = NotificationHelper.getBusinessChannelId(context);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(business).getImportance());
        assertFalse(NotificationHelper.isChannelBlocked(business));
        // Setting IMPORTANCE_NONE on the channel object that NotificationManager returned is
        // enough for isChannelBlocked to report the channel blocked.
        nm.getNotificationChannel(business).setImportance(NotificationManager.IMPORTANCE_NONE);
        assertTrue(NotificationHelper.isChannelBlocked(business));
    }
}
