package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.google.gson.Gson;

/**
 * Runnable that stores the order, serialized to JSON with Gson, in the cache's storage under
 * the "order" key.
 */
class NotifyOrderJsonTask implements Runnable {

    final BroadOrderCache cache;

    final BroadOrder order;

    NotifyOrderJsonTask(final BroadOrderCache orderLiveData, final BroadOrder broadOrder) {

        cache = orderLiveData;

        order = broadOrder;
    }

    @Override
    public void run() {

        // The order is serialized when the task runs, not when it is created, so changes made to
        // the order in between are included.
        cache.storage.putString("order", new Gson().toJson(order));
    }
}
