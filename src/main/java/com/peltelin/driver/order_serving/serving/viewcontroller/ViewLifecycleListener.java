/*
 * Callbacks for a view being attached with its serving state, for destruction, and for key
 * presses.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.view.KeyEvent;
import android.view.View;

import com.peltelin.driver.order_serving.serving.ServingState;

public interface ViewLifecycleListener {
    void onViewAttached(View view, ServingState servingState);

    void onDestroy();

    boolean onKeyDown(int i, KeyEvent keyEvent);
}
