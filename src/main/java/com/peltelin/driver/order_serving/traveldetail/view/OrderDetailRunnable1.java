/*
 * Runnable holding an OrderDetailView; its run body is empty, so running it has no effect.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

class OrderDetailRunnable1 implements Runnable {
    final OrderDetailView orderDetailView;

    OrderDetailRunnable1(final OrderDetailView view) {
        super();
        this.orderDetailView = view;
    }

    @Override
    public void run() {
    }
}
