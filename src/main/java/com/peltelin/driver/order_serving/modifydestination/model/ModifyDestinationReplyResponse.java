/*
 * A reply body whose public fields the net layer fills.
 * ModifyDestinationResultModel.fromReplyResponse copies data field by field, so data must not be
 * null when the reply reaches it.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The server's answer to the driver's (or, on timeout, the passenger's) reply to a destination
 * change: the order, whether the change was accepted (1) and, if so, the new destination.
 */
public class ModifyDestinationReplyResponse extends BaseNetResponse {

    public Data data;

    public static class Data {
        public String oid;
        public int accept_status;
        public double to_lat;
        public double to_lng;
        public String to_address;
        public String to_poi_id;
    }
}
