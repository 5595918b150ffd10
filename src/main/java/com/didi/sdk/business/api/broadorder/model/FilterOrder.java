/*
 * Contract for an order's status and business id, with chainable setters and boolean checks on its
 * state.
 */
package com.didi.sdk.business.api.broadorder.model;

public interface FilterOrder {
    FilterOrder withBusinessId(int businessId);
    FilterOrder withStatus(int status);

    int getStatus();
    int getBusinessId();

    boolean isBlocked();
    boolean isActive();
    boolean isFinished();
    boolean isCancelled();
    boolean isPickedUp();
    boolean isArrived();
}
