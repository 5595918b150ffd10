/*
 * Fragment lifecycle callbacks that tell the order-bill presenter when an OrderBillFragment's view
 * is created and destroyed; other fragments get only the default behavior.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;

class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    final BaseViewController controller;

    FragmentCallbacks(BaseViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        if (f instanceof OrderBillFragment) {
            // Reached through controller.orderBillView at call time, so that view must be set
            // before an order bill fragment's view is created.
            controller.orderBillView.getPresenter().onOrderBillCreated();
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        if (f instanceof OrderBillFragment) {
            controller.orderBillView.getPresenter().onOrderBillDestroyed();
        }
    }
}
