/*
 * Runnable whose run does nothing; it keeps a reference to the view that created it.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

class NoopRunnable implements Runnable {
    final PassengerInfoView view;

    NoopRunnable(PassengerInfoView view) {this.view = view;}

    @Override
    public void run() {

    }
}
