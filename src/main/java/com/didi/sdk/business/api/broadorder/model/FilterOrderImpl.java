/*
 * Snapshot of a serving order for filtering, built by fromServingOrder from the order's status,
 * product id, boarded flag and arrival flag. The with methods change and return this same instance
 * rather than a copy. Each status check compares mStatus with one fixed value, so at most one of
 * isBlocked, isActive, isFinished and isCancelled is true at a time. isPickedUp and isArrived do
 * not depend on status.
 */
package com.didi.sdk.business.api.broadorder.model;

import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;

public class FilterOrderImpl  implements FilterOrder {

    public int mBusinessId = 0;
    public int mStatus;
    public boolean mPickedUp;
    public boolean mArrived;

    @Override
    public FilterOrder withStatus(int status) {
        return setStatus(status);
    }

    @Override
    public FilterOrder withBusinessId(int businessId) {
        return setBusinessId(businessId);
    }

    private FilterOrderImpl() {
        super();
    }

    private FilterOrderImpl(int status, int businessId) {
        this();
        this.mStatus = status;
        this.mBusinessId = businessId;
    }

    public static FilterOrder fromServingOrder(OrderServingStatus order) {
        // The product id becomes the business id; since both constructors are private, this
        // factory is the only way code outside the class creates instances.
        FilterOrderImpl filterOrder = new /* mutable instance */FilterOrderImpl(order.getOrderStatus(), order.getProductId());
        filterOrder.mPickedUp = order.isPassengerBoarded();
        filterOrder.mArrived = order.isDriverArrived();
        return filterOrder;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    public FilterOrderImpl setStatus(int status) {
        this.mStatus = status;
        return this;
    }

    @Override
    public int getBusinessId() {
        return mBusinessId;
    }

    public FilterOrderImpl setBusinessId(int businessId) {
        this.mBusinessId = businessId;
        return this;
    }

    @Override
    public boolean isBlocked() {
        return mStatus == 2011;
    }

    @Override
    public boolean isActive() {
        return mStatus == 1;
    }

    @Override
    public boolean isFinished() {
        return mStatus == 2;
    }

    @Override
    public boolean isCancelled() {
        return mStatus == 4;
    }

    @Override
    public boolean isPickedUp() {
        return mPickedUp;
    }

    @Override
    public boolean isArrived() {
        return mArrived;
    }

    @Override
    public String toString() {
        // Prints only the status and business id; the pickup and arrival flags are left out.
        return "FilterOrder{" +
                "mStatus=" + mStatus +
                ", mBusinessId=" + mBusinessId +
                '}';
    }
}
