/*
 * Drives UpgradeManager end to end under Robolectric against the local server that BackendStandIn
 * starts. setUp seeds the server's driver.upgrade release (version code 7, task id 31, version id
 * 42), registers the FileProvider the install intent needs, and reports free space for the files
 * directory and the client info. Each test then triggers a check or an init and polls with waitFor
 * until a dialog, toast, install intent or server request appears. tearDown clears the shared
 * singleton's params and client info, calls release on it and stops the server.
 */
package com.didichuxing.upgrade.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.common.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
    private BackendStandIn server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started first so that the release map below and every later check go to
        // this instance.
        server = BackendStandIn.start();
        Map<String, Object> release = new HashMap<>();
        release.put("version_code", 7);
        release.put("version_name", "7.0.0");
        release.put("title", "Version 7.0.0");
        release.put("content", "Faster order lists");
        release.put("task_id", 31);
        release.put("version_id", 42);
        // Later tests cast this same map and edit it in place (version_code, version_name) to
        // change what the server serves.
        server.state.driver.put("upgrade", release);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The FileProvider entry the manifest gives the app.
        ProviderInfo provider = new ProviderInfo();
        // Registering both the provider info and the component lets FileProvider find its paths
        // XML. The first test checks that the install intent carries a content URI, which depends
        // on this.
        provider.authority = activity.getPackageName() + ".mas.upgrade.fileProvider";
        provider.name = FileProvider.class.getName();
        provider.packageName = activity.getPackageName();
        provider.metaData = new Bundle();
        provider.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.upgrade_file_paths);
        shadowOf(activity.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(activity.getPackageManager()).addProviderIfNotPresent(
                new ComponentName(activity.getPackageName(), FileProvider.class.getName()));
        // Registers block stats for the files directory (100000 total, 60000 free and 60000
        // available), so a free-space check before downloading finds room.
        ShadowStatFs.registerStats(activity.getFilesDir(), 100000, 60000, 60000);
        // Clears earlier recorded events so that the first-start test counts only its own.
        OmegaSDK.clearEvents();
        // What the host app tells the SDK about itself.
        UpgradeManager.getInstance().setClientInfo(new UpgradeParams.ClientInfo() {
            public String getAppKey() { return "driver"; }
            public String getDeviceId() { return "device-1"; }
            public String getAppVersion() { return "6.0.0"; }
            public int getAppVersionCode() { return 6; }
            public String getNotifyTitle() { return "Upgrade"; }
            public String getNotifyContent() { return "Downloading"; }
        });
    }

    @After
    public void tearDown() {
        UpgradeManager.getInstance().setParams(null);
        UpgradeManager.getInstance().setClientInfo(null);
        UpgradeManager.getInstance().release();
        server.stop();
    }

    /**
     * Polls for up to 10 seconds. Each round checks the condition, fails with "timed out" once
     * past the deadline, sleeps 20 ms so background threads can progress, then runs queued
     * main-looper tasks so their callbacks land. A condition that is already true returns before
     * any idle.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The upgrade prompt, once shown (the loading dialog is an AlertDialog too). */
    private static AlertDialog prompt() {
        // Filters out ProgressDialog, so that waitFor(() -> prompt() != null) keeps waiting while
        // only the loading dialog is showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    private Intent startedInstall() {
        // Takes the next started activity off the queue, so each call consumes one intent. Only an
        // ACTION_VIEW intent counts as an install; any other intent is dropped and the method
        // yields null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) ? intent : null;
    }

    @Test
    public void manualCheckOffersTheNewVersionThenDownloadsVerifiesAndInstallsIt() throws Exception {
        UpgradeManager.getInstance().checkUpgrade(activity, true);
        waitFor(() -> prompt() != null);

        assertEquals("1", server.received("upgrade/check").get(0).param("version_code"));
        AlertDialog dialog = prompt();
        assertEquals("Faster order lists", shadowOf(dialog).getMessage().toString());
        // Accepting the prompt starts the download. The wait that follows covers the upgrade/apk
        // fetch and the install intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = startedInstall()) != null);
        // The install intent must carry the package-archive MIME type and a content-scheme URI,
        // and the server must have served the apk exactly once.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
        assertEquals(1, server.received("upgrade/apk").size());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Driver download completed", shadowOf(shadowOf(nm).getNotification(133)).getContentTitle().toString());
        assertEquals("the app's icon", activity.getApplicationInfo().icon, shadowOf(nm).getNotification(133).getSmallIcon().getResId());
        // Afterwards the release's version id 42 is stored under key_version_id and the downloader
        // reports that it is not downloading.
        assertEquals(42, PreferenceHelper.getInstance(activity).getInt("key_version_id", 0));
        assertFalse(UpgradeDownloader.getInstance().isDownloading());
    }

    @Test
    public void aPackageThatFailsItsMd5IsRetriedAndNeverInstalled() throws Exception {
        int[] checkFailed = {0, 0};
        // Records the checkType of the last call in slot 0 and counts the calls in slot 1, then
        // keeps the default handling through super.
        DownloadListener listener = new DefaultUpgradeHandler(UpgradeManager.getInstance()) {
            @Override
            public void onCheckFailed(int checkType) {
                checkFailed[0] = checkType;
                checkFailed[1]++;
                super.onCheckFailed(checkType);
            }
        };
        UpgradeManager.getInstance().setParams(listener);
        UpgradeManager.getInstance().checkUpgrade(activity, true);
        waitFor(() -> prompt() != null);
        ((Map<String, Object>) server.state.driver.get("upgrade")).put("version_name", "7.0.0-tampered");
        prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> checkFailed[0] != 0);
        assertEquals(7, checkFailed[0]);
        assertNull(startedInstall());
        // The first failure reports checkType 7, starts no install and leaves retryCount at 1.
        assertEquals(1, UpgradeManager.getInstance().retryCount);
        // The retry fetches the package again rather than taking the rejected file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Idling 3 seconds of looper time runs the scheduled retry. The wait then needs a second
        // failure and an idle downloader, and the server must have served the apk twice.
        waitFor(() -> checkFailed[1] == 2 && !UpgradeDownloader.getInstance().isDownloading());
        assertEquals(2, server.received("upgrade/apk").size());
    }

    @Test
    public void manualCheckWithNoNewerVersionSaysSoAndShowsNoDialog() throws Exception {
        ((Map<String, Object>) server.state.driver.get("upgrade")).put("version_code", 0);
        UpgradeManager.getInstance().checkUpgrade(activity, true);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.no_need_upgrade_tips), ShadowToast.getTextOfLatestToast());
        // No prompt, meaning no AlertDialog other than a ProgressDialog, may be showing.
        assertNull(prompt());
    }

    @Test
    public void automaticCheckKeepsToTheIntervalSinceTheLastDialog() throws Exception {
        // Storing the current time as the last interval mark means the first init calls
        // upgrade/init but never upgrade/check.
        PreferenceHelper.getInstance(activity).setLong("key_update_interval", System.currentTimeMillis());
        UpgradeManager.getInstance().initWithDelay(activity, 0);
        // Waiting until initializing is false makes the empty-check assertion run after init has
        // finished, not while a check could still follow.
        waitFor(() -> !server.received("upgrade/init").isEmpty() && !UpgradeManager.getInstance().initializing);
        assertTrue(server.received("upgrade/check").isEmpty());

        // With the mark reset to 0, the second init goes on to check, and exactly one check
        // request is seen.
        PreferenceHelper.getInstance(activity).setLong("key_update_interval", 0L);
        UpgradeManager.getInstance().initWithDelay(activity, 0);
        waitFor(() -> prompt() != null);
        assertEquals(1, server.received("upgrade/check").size());
    }

    @Test
    public void firstStartOfTheInstalledVersionIsReportedOnce() throws Exception {
        // Seeds a stored task id 31, version id 42, update type 1 and app version -1 before two
        // manual checks run.
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
        prefs.setInt("key_task_id", 31);
        prefs.setInt("key_version_id", 42);
        prefs.setInt("key_update_type", 1);
        prefs.setInt("key_app_version", -1);
        for (int i = 0; i < 2; i++) {
            UpgradeManager.getInstance().checkUpgrade(activity, true);
            waitFor(() -> server.received("upgrade/check").size() == 1 && !UpgradeManager.getInstance().initializing);
            // Clearing received after each round keeps the wait's size() == 1 tied to the current
            // round's check.
            server.received.clear();
        }

        // Across both rounds, exactly one appupdate_init_first_start event may be recorded,
        // carrying version_id 42. The stored task id must end at 0.
        int reported = 0;
        for (Event e : OmegaSDK.getEvents()) {
            if ("appupdate_init_first_start".equals(e.getEventId())) {
                reported++;
                assertEquals(42, e.getAttrs().get("version_id"));
            }
        }
        assertEquals(1, reported);
        assertEquals(0, prefs.getInt("key_task_id", 0));
    }
}
