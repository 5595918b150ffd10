/*
 * Generic callback that a bill card's user actions are routed to, typed by the intent class.
 */
package com.kf.universal.pay.onecar.manager;

/**
 * Handles what the user does on a bill card.
 */
public interface BillIntentHandler<T> {

    void handleBillIntent(T intent);
}
