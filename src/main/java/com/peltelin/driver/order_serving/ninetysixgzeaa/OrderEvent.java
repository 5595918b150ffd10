/*
 * Plain holder of one order event's type, amount, order id, label and time.
 */
package com.peltelin.driver.order_serving.ninetysixgzeaa;

public class OrderEvent {

    public int type;
    public double amount;
    public String orderId;
    public String label;
    public long timestamp;
}
