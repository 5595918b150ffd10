/*
 * A plain holder read by CancelManager.startCancel, which uses orderId but not fromServing.
 */
package com.peltelin.driver.order_serving.cancel;

/**
 * The order the driver cancelled, and whether the cancel was started from the serving screen.
 */
public class CancelParams {
    public String orderId;
    public boolean fromServing;
}
