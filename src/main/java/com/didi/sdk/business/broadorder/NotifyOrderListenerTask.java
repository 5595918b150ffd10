package com.didi.sdk.business.broadorder;

/**
 * Runnable that tells the cache's orderNotifier that the "order" key changed, with no payload.
 */
class NotifyOrderListenerTask implements Runnable {

    final BroadOrderCache listener;

    NotifyOrderListenerTask(final BroadOrderCache orderLiveData) {

        listener = orderLiveData;
    }

    @Override
    public void run() {

        listener.orderNotifier.notifyOrderChanged("order");
    }
}
