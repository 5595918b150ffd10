/*
 * Callback that OrderEventRegistry.dispatch calls for each registered listener with the event.
 */
package com.peltelin.driver.order_serving.ninetysixgzeaa;

/**
 * 统一事件分发分类
 */
public interface OrderEventListener {
    void onOrderEvent(OrderEvent event);
}
