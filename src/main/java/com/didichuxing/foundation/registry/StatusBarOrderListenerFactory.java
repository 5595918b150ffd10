/*
 * Stateless Callable for the status bar's order listener; each call runs the listener's
 * no-argument constructor and returns the object, caching nothing between calls.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new StatusBarOrderListener on every call.
 */
final class StatusBarOrderListenerFactory implements Callable<com.peltelin.driver.order_serving.serving.component.statusbar.model.data.listener.StatusBarOrderListener> {
    @Override
    public com.peltelin.driver.order_serving.serving.component.statusbar.model.data.listener.StatusBarOrderListener call() throws Exception {
        return new com.peltelin.driver.order_serving.serving.component.statusbar.model.data.listener.StatusBarOrderListener();
    }
}
