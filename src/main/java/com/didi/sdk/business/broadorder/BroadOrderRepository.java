/*
 * Each repository owns its own striver and refuser but reads the cache from the broad-order
 * manager on every call, so all repositories share one cache. Strive and refuse results are
 * written into that cache by callbacks built here around it. After release, results of strives or
 * refuses already under way are no longer listened for.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.StriveRequest;

/**
 * The grab page's source of data: the shared order cache, and the striver and refuser whose
 * results land in that cache.
 */
public class BroadOrderRepository {

    private final OrderStriver striver = new OrderStriver();
    private final BroadOrderRefuser refuser = new BroadOrderRefuser();

    public BroadOrderCache getCache() {
        return BroadOrderManager.getInstance().getOrderCache();
    }

    public void strive(BroadOrder order, StriveRequest request) {
        striver.startStrive(order, request, new OrderStriver.StriveOrderCallback(getCache()));
    }

    public void refuse(BroadOrder order, boolean oneKey) {
        refuser.refuseOrder(order, oneKey, new BroadOrderRefuser.RefuseOrderCallback(getCache()));
    }

    /** Stops listening for the results of a strive or refuse still under way. */
    public void release() {
        striver.cancelStrive();
        refuser.release();
    }
}
