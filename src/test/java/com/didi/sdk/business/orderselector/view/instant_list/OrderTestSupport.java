/*
 * Builds what the order tests drive: a broadcast order object, a pushed order sent to PushClient
 * as serialized UnifyReq bytes, a tap on the grab page's refuse button, and the order selector
 * page opened under Robolectric. The selector helpers are called in order. openSelector gives the
 * page, and navHost and listFragment walk down its fragment tree. awaitOrders runs the main looper
 * until the list's view model shows an order list, rowsOf turns that page into adapter rows, and
 * rows hands them to the list's RecyclerView and lays it out. Every wait runs the main looper, so
 * these helpers belong on the test thread.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import static com.didi.sdk.tools.utils.MainLooperWait.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse;
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType;
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.tools.utils.MainLooperWait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Steps the broadcast-order and order-selector tests share: the pushed order, the selector page and its rows. */
public final class OrderTestSupport {

    /**
     * Only static helpers; no instance is ever made.
     */
    private OrderTestSupport() {
    }

    /** A broadcast order as a push hands it on: its id and push token. */
    public static BroadOrder broadOrder(String oid) {
        BroadOrder order = new BroadOrder();
        order.mOid = oid;
        order.mPushToken = "t1";
        return order;
    }

    /** The broadcast order of that id comes in on the push link, with push token "t". */
    public static void pushOrder(String oid) {
        // The oid is spliced into the JSON text as it stands, so it must hold no quote or
        // backslash. The message is wrapped by unify as a broad_order request and passed to
        // deliver with the UnifyReq message type's value.
        PushClient.getClient().deliver(MsgType.kMsgTypeUnifyReq.getValue(),
                unify("broad_order", "{\"oid\":\"" + oid + "\",\"push_token\":\"t\",\"duration\":15}"));
    }

    /** Taps Refuse on the grab page that a pushed order opens over the page. */
    public static void refuseOnGrabPage(FragmentActivity page) {
        // The grab fragment may not be added yet when this is called. Without the wait,
        // findFragmentByTag would return null and the getView call below would throw
        // NullPointerException.
        MainLooperWait.await(() -> page.getSupportFragmentManager().findFragmentByTag("broadorder_grab") != null);
        page.getSupportFragmentManager().findFragmentByTag("broadorder_grab").getView()
                .findViewById(com.didi.sdk.business.broadorder.R.id.btn_refuse).performClick();
    }

    /** A push of the link's unified type, as the push SDK hands it on. */
    public static byte[] unify(String type, String body) {
        // Builds a UnifyReq from the given type and body and serializes it to the byte form that
        // deliver takes.
        return new UnifyReq.Builder().msg_type(type).msg_body(body).build().toByteArray();
    }

    /** The selector page opened from the order list entry. */
    public static ActivityController<OrderSelectorActivity> openSelector() {
        // setup() drives the activity through create, start, resume and visible, so the returned
        // controller holds a page that is fully shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSelectorActivity.class)
                .putExtra(OrderSelectorActivity.EXTRA_FROM, 2);
        return Robolectric.buildActivity(OrderSelectorActivity.class, intent).setup();
    }

    /** The navigation host inside the page's first tab, once the main looper is idle. */
    public static Fragment navHost(OrderSelectorActivity page) {
        // Idling first runs pending fragment transactions so the tab and its navigation host
        // exist; before that, getFragments() can be empty and get(0) would throw.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's first fragment is taken as the first tab; if another fragment were added
        // first, this would pick it instead.
        Fragment tab = page.getSupportFragmentManager().getFragments().get(0);
        return tab.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static InstantOrderListFragment listFragment(OrderSelectorActivity page) {
        // The list is the navigation host's own primary navigation fragment, one level below
        // navHost; the cast fails if the host currently shows another destination.
        return (InstantOrderListFragment) navHost(page).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits until the list's page shows an order list, and returns it. */
    public static OrderSelectorPageType awaitOrders(InstantOrderListFragment list) {
        // idleUntil keeps running the main looper until the page info is set and typed ORDER_LIST.
        // A null value, meaning nothing has loaded yet, or any other page type keeps it waiting.
        idleUntil(() -> list.getViewModel().getPageInfo().getValue() != null
                && list.getViewModel().getPageInfo().getValue().getType() == OrderSelectorPageType.Type.ORDER_LIST);
        OrderSelectorPageType shown = list.getViewModel().getPageInfo().getValue();
        // Checks again on the value actually read after the wait, so a different type fails here
        // with both types shown.
        assertEquals(OrderSelectorPageType.Type.ORDER_LIST, shown.getType());
        return shown;
    }

    /** One content row a shown order. */
    public static List<InstantOrderListAdapter.Data> rowsOf(OrderSelectorPageType shown) {
        List<InstantOrderListAdapter.Data> data = new ArrayList<>();
        // The cast assumes an order-list page, such as the one awaitOrders returns; any other page
        // data would throw ClassCastException.
        for (BroadOrder o : ((InstantOrderListResponse.OrderInfo) shown.getData()).getOrders()) {
            // Each row's position is the list size before adding, so positions follow order order:
            // three orders give CONTENT rows at 0, 1 and 2.
            data.add(new InstantOrderListAdapter.Data(InstantOrderListAdapter.DataType.CONTENT, data.size(), o));
        }
        return data;
    }

    /** The rows as PageTypeObserver would hand them to the list's adapter, laid out. */
    public static RecyclerView rows(InstantOrderListFragment list, List<InstantOrderListAdapter.Data> data) {
        // The list fragment's first child is the sub-list, whose root view is the RecyclerView
        // itself; the cast relies on that.
        Fragment subList = list.getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = (RecyclerView) subList.getView();
        ((InstantOrderListAdapter) rows.getAdapter()).setData(data);
        // Setting data alone attaches no row views. Measuring at an exact 1080 by 1920 and laying
        // out makes the RecyclerView bind and attach its children so tests can read them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }
}
