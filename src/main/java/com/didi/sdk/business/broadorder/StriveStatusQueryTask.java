/*
 * Runnable that asks the server for the strive status of the refuser's current order and stores
 * the request handle in servingHandle so release can drop it; it does nothing without an order.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.broadorder.request.BroadOrderRequests;

class StriveStatusQueryTask implements Runnable {
    final BroadOrderRefuser outer;

    StriveStatusQueryTask(BroadOrderRefuser outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.broadOrder != null) {
            outer.servingHandle = BroadOrderRequests.queryStriveStatus(outer.broadOrder, outer.striveStatusCallback);
        }
    }
}
