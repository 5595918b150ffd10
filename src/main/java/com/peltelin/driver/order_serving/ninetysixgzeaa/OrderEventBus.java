/*
 * Lazily created singleton whose add and remove calls only forward to OrderEventRegistry's static
 * list. The Holder class is loaded on the first getInstance call, and JVM class initialisation
 * builds exactly one instance.
 */
package com.peltelin.driver.order_serving.ninetysixgzeaa;

public final class OrderEventBus {
    public static OrderEventBus getInstance() {
        return Holder.INSTANCE;
    }

    private OrderEventBus() {
    }

    public void addListener(OrderEventListener listener) {
        OrderEventRegistry.addListener(listener);
    }

    public void removeListener(OrderEventListener listener) {
        OrderEventRegistry.removeListener(listener);
    }

    private static final class Holder {
        static final OrderEventBus INSTANCE = new OrderEventBus();
    }
}
