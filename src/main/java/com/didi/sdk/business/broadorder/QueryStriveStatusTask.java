package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.broadorder.request.BroadOrderRequester;

/**
 * Runnable that queries the strive status for its OrderStriver and stores the result in the task's
 * pendingSubmit.
 */
class QueryStriveStatusTask implements Runnable {

    final OrderStriver owner;

    QueryStriveStatusTask(final OrderStriver striveTask) {

        owner = striveTask;
    }

    @Override
    public void run() {

        // When the owner has no broadOrder, nothing is queried and pendingSubmit keeps its
        // previous value.
        if (null != owner.broadOrder) {
            OrderStriver.log("BroadOrderStriver -> doQueryStriveStatus");

            owner.pendingSubmit = BroadOrderRequester.queryStriveStatus(owner.broadOrder, owner.statusQueryCallback);
        }
    }
}
