package com.didi.sdk.business.orderselector.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListFragment;

/**
 * Hosts the instant order list; every touch on the page is handed to the registered dispatcher.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            Fragment fragment = new InstantOrderListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment)
                    .commitNow();
        }
    }

    public void setViewTouchEventDispatcher(ViewTouchEventDispatcher dispatcher) {
        touchEventDispatcher = dispatcher;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEventDispatcher != null) {
            touchEventDispatcher.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
