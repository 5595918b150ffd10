package com.sdk.address.address.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sdk.address.R;
import com.sdk.address.address.widget.EditTextErasable;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** What the address, bundle and toggle tests share: the toggles and their wait, and the address pages. */
public final class AddressTestSupport {
    /**
     * Only static helpers; no instances.
     */
    private AddressTestSupport() {
    }

    /** Waits up to 5 s for a toggle fetch, moving the main looper's clock on 50 ms every 20 ms. */
    public static void waitForToggles(BooleanSupplier done) {
        // The deadline is wall-clock, while each pass moves the looper clock on 50 ms. About 250
        // passes fit in 5 s, so up to about 12.5 s of looper time can pass.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The sleep gives background fetch threads real time to answer between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure so callers need no throws clause.
                throw new AssertionError(e);
            }
        }
    }

    /** The stand-in server keeps the driver's toggle beside the others it keeps. */
    public static void keepToggle(BackendStandIn server, String name, boolean allow, Map<String, ?> params) {
        // The toggles map is created on the first keep; later names are added beside it, and a
        // repeated name replaces its entry.
        @SuppressWarnings("unchecked")
        Map<String, Object> toggles = (Map<String, Object>) server.state.driver
                .computeIfAbsent("toggles", k -> new LinkedHashMap<String, Object>());
        Map<String, Object> toggle = new LinkedHashMap<>();
        toggle.put("allow", allow);
        toggle.put("params", params);
        toggles.put(name, toggle);
    }

    /**
     * Fixed user u1 with token t1, which the tests check as uid.
     */
    private static final class User implements AddressParam.GetUserInfoCallback {
        @Override public String getUserId() { return "u1"; }
        @Override public String getToken() { return "t1"; }
        @Override public String getPhone() { return "13800000000"; }
    }

    /** The signed-in user u1 in Beijing, asking for an address of the type given. */
    public static AddressParam addressParam(int addressType) {
        // The same Beijing point serves as both the current and the target address.
        RpcPoiBaseInfo here = new RpcPoiBaseInfo();
        here.lat = 39.9042;
        here.lng = 116.4074;
        here.city_id = 1;
        here.city_name = "Beijing";
        AddressParam param = new AddressParam();
        param.addressType = addressType;
        param.city_id = 1;
        param.currentAddress = here;
        param.targetAddress = here;
        param.getUserInfoCallback = new User();
        return param;
    }

    /** Types a query into the address page's search box and lets its 499 ms pause pass. */
    public static void search(AddressActivity page, String query) {
        ((EditTextErasable) page.findViewById(R.id.edit_search_address)).setText(query);
        // 500 ms is just past the 499 ms pause, so the debounced search fires now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the place in row index of the address list, once a frame has laid the rows out. */
    public static void tapRow(ListView list, int index) {
        // Lets a frame pass so the rows exist as children before one is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child position = headers + index - first visible; with one header, row 0 and no scroll,
        // that is child 1.
        View row = list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
        ((ViewGroup) row.findViewById(R.id.sweep_view)).getChildAt(0).performClick();
        // Runs the work the tap posted, such as finishing with a result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the page as a caller does, by its intent carrying the param, created and resumed. */
    public static <T extends Activity> T open(Class<T> page, AddressParam param) {
        // The param travels under ExtraAddressParam; setup() creates, starts and resumes the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("ExtraAddressParam", param);
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}
