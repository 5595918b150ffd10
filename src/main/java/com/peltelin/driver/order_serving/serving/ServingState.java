/*
 * Immutable holder of one OrderServingStatus reference, handed to the serving page's views so they
 * read the same status object.
 */
package com.peltelin.driver.order_serving.serving;

import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;

/** The state of the order served that the serving page's views are attached with. */
public final class ServingState {
    public final OrderServingStatus status;

    public ServingState(OrderServingStatus status) {
        this.status = status;
    }
}
