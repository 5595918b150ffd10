package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.broadorder.strive.StriveStatusQuery;

/**
 * Runnable that queries the strive status for its StriveTask and stores the result in the task's
 * pendingSubmit.
 */
class QueryStriveStatusTask implements Runnable {

    final StriveTask owner;

    QueryStriveStatusTask(final StriveTask striveTask) {

        owner = striveTask;
    }

    @Override
    public void run() {

        // When the owner has no broadOrder, nothing is queried and pendingSubmit keeps its
        // previous value.
        if (null != owner.broadOrder) {
            StriveTask.log("BroadOrderStriver -> doQueryStriveStatus");

            owner.pendingSubmit = StriveStatusQuery.queryStriveStatus(owner.broadOrder, owner.striveListener);
        }
    }
}
