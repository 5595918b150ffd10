/*
 * Gson fills this reply, and the trip-end detail sits under the JSON key data.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;

/** The trip detail of an order that ended: what the app says to the driver about it. */
public class NTripDetailResponse extends BaseNetResponse {

    /**
     * Gson matches the field by its name and leaves it null when the key is absent.
     */
    public TripEndCancelInfo data;
}
