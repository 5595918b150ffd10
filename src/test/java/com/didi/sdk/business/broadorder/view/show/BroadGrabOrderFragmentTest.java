package com.didi.sdk.business.broadorder.view.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AppEnv;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.broadorder.BroadOrderCache;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.BroadOrderServiceProviderImpl;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.storage.StorageServiceProviderImpl;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BroadGrabOrderFragmentTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        // without the service registry in the build, the app's context and storage are handed over here
        handOver(AppContextService.getInstance(), "delegate", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppEnv.class}, (proxy, method, args) -> "getActivity".equals(method.getName())
                        ? null : RuntimeEnvironment.getApplication()));
        handOver(KVStorageService.getInstance(), "delegate", new StorageServiceProviderImpl());
        // an earlier test of this run may have built the order cache before storage was handed over
        BroadOrderCache cache = BroadOrderManager.getInstance().getOrderCache();
        handOver(cache, "storage", KVStorageService.getInstance().getStorage("broadOrderCache"));
        Field controller = BroadOrderCache.class.getDeclaredField("controller");
        controller.setAccessible(true);
        handOver(controller.get(cache), "storage", KVStorageService.getInstance().getStorage("BroadOrderConfig"));
        server = BackendStandIn.start();
        setClient(new HttpRpcClient.Builder().build());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        setClient(null);
    }

    /** A page shows the cached broadcast order; Grab strives it on the server and shows the outcome. */
    @Test
    public void grabPageShowsCachedOrderAndGrabsIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("status", 0);
        server.state.orders.put("o1", waiting);
        BroadOrder order = new BroadOrder();
        order.mOid = "o1";
        order.mPushToken = "t1";
        order.mFrom = "North Gate";
        order.mTo = "Airport";
        order.mDuration = 15;
        BroadOrderManager.getInstance().getOrderCache().setOrder(order);

        assertTrue(new BroadOrderServiceProviderImpl().handleIntent(activity, activity.getIntent()));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("broadorder_grab");
        assertNotNull(page);
        TextView from = (TextView) ((android.view.ViewGroup) page.getView().findViewById(R.id.view_grab_order_card)).getChildAt(0);
        assertEquals("North Gate", from.getText().toString());

        page.getView().findViewById(R.id.btn_grab).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals("t1", server.state.orders.get("o1").get("striver"));
        assertEquals(1, server.received("dStriveOrder/index").size());
        assertEquals(activity.getString(R.string.jiedan_success), ShadowToast.getTextOfLatestToast());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void setClient(HttpRpcClient client) throws Exception {
        handOver(NetClient.getInstance(), "client", client);
    }

    private static void handOver(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
