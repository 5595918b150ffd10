package com.sdk.address.address.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** What the address, passenger-location, bundle and toggle tests share: their waits, toggles and address pages. */
public final class AddressTestSupport {
    private AddressTestSupport() {
    }

    /** Idles the main looper every 10 ms until done holds or millis have passed; tells whether it holds. */
    public static boolean waitFor(BooleanSupplier done, long millis) {
        return waitFor(done, millis, () -> shadowOf(Looper.getMainLooper()).idle(), 10);
    }

    /** Waits up to 10 s for done and fails the test when it never holds. */
    public static void await(BooleanSupplier done) {
        assertTrue("timed out", waitFor(done, 10000));
    }

    /** Waits up to 5 s for a toggle fetch, moving the main looper's clock on 50 ms every 20 ms. */
    public static void waitForToggles(BooleanSupplier done) {
        waitFor(done, 5000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)), 20);
    }

    private static boolean waitFor(BooleanSupplier done, long millis, Runnable idle, long pause) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle.run();
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }

    /** The stand-in server keeps the driver's toggle beside the others it keeps. */
    public static void keepToggle(BackendStandIn server, String name, boolean allow, Map<String, ?> params) {
        @SuppressWarnings("unchecked")
        Map<String, Object> toggles = (Map<String, Object>) server.state.driver
                .computeIfAbsent("toggles", k -> new LinkedHashMap<String, Object>());
        Map<String, Object> toggle = new LinkedHashMap<>();
        toggle.put("allow", allow);
        toggle.put("params", params);
        toggles.put(name, toggle);
    }

    private static final class User implements AddressParam.GetUserInfoCallback {
        @Override public String getUserId() { return "u1"; }
        @Override public String getToken() { return "t1"; }
        @Override public String getPhone() { return "13800000000"; }
    }

    /** The signed-in user u1 in Beijing, asking for an address of the type given. */
    public static AddressParam addressParam(int addressType) {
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

    /** Opens the page as a caller does, by its intent carrying the param, created and resumed. */
    public static <T extends Activity> T open(Class<T> page, AddressParam param) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("ExtraAddressParam", param);
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}
