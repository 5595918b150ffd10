/*
 * Receives the outcome of a serving-order fetch, forwards each event to an optional pull listener
 * and settles the manager's striveStatus flag. A successful fetch clears the flag and empties the
 * store. A finished or failed fetch that still finds the flag set clears it and redelivers the
 * store's local order to the puller.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.serving.ServingOrderFetcher;
import com.didi.sdk.business.broadorder.model.BroadOrder;

class ServingOrderCallback implements ServingOrderFetcher.Callback {
    final BroadOrderManager manager;
    final BroadOrderManager.OrderPullListener listener;

    ServingOrderCallback(BroadOrderManager manager, BroadOrderManager.OrderPullListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String s) {
        if (listener != null) {
            listener.onPullSucceeded();
        }

        if (manager.striveStatus) {
            manager.striveStatus = false;
            manager.store.clear();
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onPullFinished();
        }

        dispatchPendingOrder();
    }

    @Override
    public void onFailed() {
        if (listener != null) {
            listener.onPullFailed();
        }

        dispatchPendingOrder();
    }

    /**
     * Runs only while striveStatus is set, so once onSuccess has cleared the flag this is a no-op.
     */
    private void dispatchPendingOrder() {
        if (!manager.striveStatus) {
            return;
        }

        manager.striveStatus = false;

        BroadOrder order = manager.store.getLocalOrder();
        if (order != null) {
            manager.store.setOrder(order);
            manager.puller.onBroadOrderReceived(order);
        }
    }
}
