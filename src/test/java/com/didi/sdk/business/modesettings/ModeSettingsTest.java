/*
 * Exercises ModeSettings against a BackendStandIn server: fetching the listen-mode settings into
 * ModeSettingsCache, opening ModeSettingActivity only once they are ready, and saving them through
 * the grab-mode notice, the destination hook dialog, the page's switches and the address picker.
 * Every activity is opened through open so that tearDown can destroy it. tearDown also clears
 * ModeSettings.configReady and the cache, which are static and would otherwise carry into the next
 * test. The helpers find and click views by their visible text, and await runs the main looper
 * while it polls.
 */
package com.didi.sdk.business.modesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.view.ModeSettingActivity;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.address.view.AddressTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingsTest {
    private BackendStandIn server;
    /**
     * Controllers of every activity opened through open, kept in order so tearDown can pause, stop
     * and destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        LoginService.getInstance().login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Without this reset the next test would find the settings already fetched, and
        // openModeSettings would start the page at once.
        ModeSettings.configReady = false;
        ModeSettingsCache.getInstance().resetAll();
        server.stop();
    }

    /** The settings page opens only once the server's settings are fetched; they land in the cache. */
    @Test
    public void settingsPageOpensAfterTheSettingsAreFetched() {
        Activity caller = open(ModeSettingActivity.class);
        ModeSettings.openModeSettings(caller);
        // Until fetchConfig has completed, openModeSettings starts no activity.
        assertNull(Shadows.shadowOf(caller).getNextStartedActivity());

        ModeSettings.fetchConfig();
        await(ModeSettings::isConfigReady);
        assertEquals("Order filter", ModeSettingsCache.getInstance().getResponse().data.fiterOrder.title);
        assertEquals(1, ModeSettingsCache.getInstance().getOrderMode());

        ModeSettings.openModeSettings(caller);
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(ModeSettingActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A save refused for grab mode shows the notice; a held-back save goes through once the driver accepts the hook dialog. */
    @Test
    public void saveAnswersGrabModeAndHookDialog() {
        ModeSettingActivity page = open(ModeSettingActivity.class);
        ModeSettings.fetchConfig();
        await(ModeSettings::isConfigReady);
        ListenModeResponse settings = ModeSettingsCache.getInstance().getResponse();
        List<Integer> results = new ArrayList<>();
        ModeSettings.ResultCallback callback = new ModeSettings.ResultCallback() {
            @Override
            public void onSuccess2(ListenModeResponse response) {
                results.add(response.errno);
            }

            @Override
            public void onFailure(ListenModeResponse response) {
                results.add(response == null ? -1 : response.errno);
            }
        };

        // With grab_mode set, the first save is refused with errno 22222 and a notice fragment
        // tagged kf_dialog is added.
        server.state.driver.put("grab_mode", true);
        ModeSettings.saveModeSettings(settings, callback);
        await(() -> results.size() == 1);
        assertEquals(22222, (int) results.get(0));
        Fragment notice = page.getSupportFragmentManager().findFragmentByTag("kf_dialog");
        assertTrue(notice != null && notice.isAdded());
        // The notice is removed here, so the next lookup of kf_dialog finds the hook dialog and
        // not this notice.
        page.getSupportFragmentManager().beginTransaction().remove(notice).commitNow();

        server.state.driver.remove("grab_mode");
        server.state.driver.put("dest_hook", "Orders will run towards this place");
        ListenModeResponse.ResponseData data = settings.data;
        // The real destination is parsed with Gson from JSON shaped like the server's reply,
        // nesting the name and coordinates under items.real_dest.
        data.realOrder = new com.google.gson.Gson().fromJson(
                "{\"items\":{\"real_dest\":{\"dest_set_box_data\":{\"addr_info\":{\"value\":{\"dest_name\":\"Airport\",\"dest_lat\":\"40.1\",\"dest_lng\":\"116.6\"}}}}}}",
                com.didi.sdk.business.modesettings.model.RealOrder.class);
        ModeSettings.saveModeSettings(settings, callback);
        await(() -> results.size() == 2);
        // With dest_hook set, the save comes back with 22300 and the hook dialog opens. Accepting
        // it sends a third save, which returns 0 and stores Airport at 40.1 in the cache.
        assertEquals(22300, (int) results.get(1));
        Fragment hook = page.getSupportFragmentManager().findFragmentByTag("kf_dialog");
        // Looper time is advanced two seconds before Accept is clicked. clickText returns false
        // when no view shows that text.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(clickText(hook.getView(), "Accept"));
        await(() -> results.size() == 3);
        assertEquals(0, (int) results.get(2));
        assertEquals("Airport", ModeSettingsCache.getInstance().getDestName());
        assertEquals(40.1, ModeSettingsCache.getInstance().getDestLat(), 1e-9);
        // Requests are counted from zero, so get(2) is the save sent after Accept.
        assertEquals("1", server.received("dSetListenMode/index").get(2).param("autorun"));
    }

    /**
     * The page shows the fetched filter; flipping a switch saves it, and a destination picked on the
     * address page is confirmed and saved with the settings.
     */
    @Test
    public void settingsPageSavesSwitchesAndPickedDestination() {
        // The listen_mode JSON gives one filter switch, Airport orders, with selected 0, and a
        // real-destination entry. It is fetched before the page opens.
        server.state.driver.put("listen_mode", "{\"fiter_order\":{\"title\":\"Order filter\",\"setting_items\":"
                + "{\"button_list\":[{\"title\":\"Airport orders\",\"selected\":0}]}},"
                + "\"real_order\":{\"items\":{\"real_dest\":{\"title\":\"Destination\",\"is_direct\":[{\"title\":\"Direct\",\"selected\":1}]}}}}");
        ModeSettings.fetchConfig();
        await(ModeSettings::isConfigReady);
        ModeSettingActivity page = open(ModeSettingActivity.class);
        android.view.View root = page.findViewById(android.R.id.content);
        assertTrue(texts(root).contains("Order filter"));

        android.widget.Switch airport = (android.widget.Switch) findText(root, "Airport orders");
        // Clicking the switch saves at once, and the first save's listen_mode now has the switch
        // at selected 1.
        airport.performClick();
        await(() -> server.received("dSetListenMode/index").size() == 1);
        assertTrue(server.received("dSetListenMode/index").get(0).param("listen_mode").contains("\"selected\":1"));

        // Tapping the destination hint starts the address page for a result. The test builds that
        // page from the captured Intent and hands its result back with receiveResult.
        findText(root, page.getString(R.string.mode_setting_dest_hint)).performClick();
        Intent pick = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        AddressActivity address = open(AddressActivity.class, pick);
        ListView places = address.findViewById(com.sdk.address.R.id.list_content);
        // The address list fills asynchronously, so each row count is awaited: four rows before
        // the search for airport and two after it. Row 0 is then tapped.
        await(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1 + 3);
        AddressTestSupport.search(address, "airport");
        await(() -> places.getAdapter().getCount() == 1 + 1);
        AddressTestSupport.tapRow(places, 0);
        Shadows.shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(address).getResultIntent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment confirm = page.getSupportFragmentManager().findFragmentByTag("dest_confirm");
        // This click is not asserted; its effect is checked later through the dest_no_remind
        // preference.
        clickText(confirm.getView(), "Don't remind me again");
        assertTrue(clickText(confirm.getView(), page.getString(R.string.mode_setting_dest_ok)));
        await(() -> server.received("dSetListenMode/index").size() == 2);
        // The saved name is the one the address page returned, City Airport T2, and not the text
        // searched for.
        await(() -> "City Airport T2".equals(ModeSettingsCache.getInstance().getDestName()));
        assertTrue(ModeSettingsHelper.getPreferences("mode_setting_config").getBoolean("dest_no_remind", false));
        // Removing the preference keeps the reminder on for later runs.
        ModeSettingsHelper.getPreferences("mode_setting_config").remove("dest_no_remind");
    }

    /**
     * Gathers the text of every TextView under view, depth first; Switch and Button count as
     * TextViews, and other leaf views add nothing.
     */
    private static List<String> texts(android.view.View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first view, depth first, whose text equals text exactly, or null if there is
     * none.
     */
    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /**
     * setup takes the activity through create, start and resume, and intent may be null.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Clicks the first matching view, depth first, and returns performClick's result. It returns
     * false only when nothing matches or that click is not handled.
     */
    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Polls for up to 10 seconds, running queued main-looper work between checks, then asserts the
     * condition so that a timeout fails the test.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
