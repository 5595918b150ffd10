/*
 * Adapts the running-order manager's listener to the fetcher's callback. Each listener outcome
 * maps to one or two fetcher calls.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.serving.ServingOrderFetcher;

/**
 * The running-order query as the serving-order fetcher's source: a running order is reported by
 * its id and then as finished, none as finished, an aborted query as a failure.
 */
public final class RunningOrderSource implements ServingOrderFetcher.Source {

    @Override
    public void fetch(final ServingOrderFetcher.Callback result) {
        RunningOrderManager.startRunningOrder(new RunningOrderManager.RunningOrderListener() {
            @Override
            public void onCancel() {
                // A cancel reports only failure, and onFinish is not called after it.
                result.onFailed();
            }

            @Override
            public void onFinish() {
                result.onFinish();
            }

            @Override
            public void onFinish(String oid) {
                // The id is reported before finish, so the fetcher already has the order when it
                // learns the query is done.
                result.onSuccess(oid);
                result.onFinish();
            }
        });
    }
}
