/*
 * A mutable holder that the trip-end presenter and views share. The order id is set first from the
 * launch intent and the server detail later through setData. getFace digs the face check out of
 * that detail.
 */
package com.peltelin.driver.order_serving.tripend.model;

import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;

/** What the trip-end page shows: the order, the status text given to it and the detail the server sent. */
public class TripEndModel {
    private String orderId;
    private String statusText;
    private TripEndCancelInfo detail;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public TripEndCancelInfo getDetail() {
        return detail;
    }

    public void setData(TripEndCancelInfo detail) {
        this.detail = detail;
    }

    /** The face check the server asks for after this trip; null when none. */
    public SoterDetail.Face getFace() {
        // Null-safe at both steps, so it is null before setData and whenever the detail carries no
        // soter_detail.
        return detail != null && detail.soterDetail != null ? detail.soterDetail.face : null;
    }
}
