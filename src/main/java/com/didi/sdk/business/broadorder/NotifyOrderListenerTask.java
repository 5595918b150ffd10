package com.didi.sdk.business.broadorder;

/**
 * Runnable that removes the "order" key from the cache's storage.
 */
class NotifyOrderListenerTask implements Runnable {

    final BroadOrderCache listener;

    NotifyOrderListenerTask(final BroadOrderCache orderLiveData) {

        listener = orderLiveData;
    }

    @Override
    public void run() {

        listener.storage.remove("order");
    }
}
