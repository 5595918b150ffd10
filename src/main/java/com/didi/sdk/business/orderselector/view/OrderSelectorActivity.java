/*
 * Hosts a ViewPager of the selector's tabs, built by PagesAdapter over the single instant-order
 * tab, and lets one registered dispatcher see every touch on the page.
 */
package com.didi.sdk.business.orderselector.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.business.orderselector.constants.OrderTabType;

import java.util.Collections;

/**
 * Hosts the selector's tabs (the instant order list); every touch on the page is handed to the
 * registered dispatcher.
 */
public class OrderSelectorActivity extends FragmentActivity {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_CAR_TYPES = "cartypes";
    public static final String EXTRA_ORDER_IDS = "oids";

    /**
     * Receives the page's touch events before the views do.
     */
    public interface ViewTouchEventDispatcher {
        void dispatchTouchEvent(MotionEvent ev);
    }

    private ViewTouchEventDispatcher touchEventDispatcher;

    private static final String KEY_PAGER_ID = "order_selector_pager_id";

    /**
     * View.NO_ID until onCreate gives it a restored or a new id.
     */
    private int pagerId = View.NO_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        if (savedInstanceState != null) {
            pagerId = savedInstanceState.getInt(KEY_PAGER_ID, View.NO_ID);
        }
        // The id is kept across recreation because the FragmentManager puts restored fragments
        // back into the container with the same id; a new id would leave them without a container.
        if (pagerId == View.NO_ID) {
            pagerId = View.generateViewId();
        }
        pager.setId(pagerId);
        setContentView(pager);
        PagesAdapter adapter = new PagesAdapter(getSupportFragmentManager());
        adapter.setData(Collections.singletonList(OrderTabType.HH_SELECTOR));
        pager.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PAGER_ID, pagerId);
    }

    public void setViewTouchEventDispatcher(ViewTouchEventDispatcher dispatcher) {
        // One dispatcher at a time: a new one replaces the old, and null stops the forwarding.
        touchEventDispatcher = dispatcher;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEventDispatcher != null) {
            // Called before super for every event, whether or not a view consumes it. The
            // dispatcher cannot stop the event, because the return value comes from super alone.
            touchEventDispatcher.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
