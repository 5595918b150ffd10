/*
 * Receives bundles from the bottom bar component and passes each one, with its controller, to
 * BaseViewController's static handleBottomBarBundle.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.os.Bundle;

import com.peltelin.driver.order_serving.serving.component.bottombar.BottomBarComponent;

class BottomBarBundleListener implements BottomBarComponent.BottomBarListener {
    final BaseViewController controller;

    BottomBarBundleListener(BaseViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onBottomBarResult(Bundle bundle) {
        BaseViewController.handleBottomBarBundle(controller, bundle);
    }
}
