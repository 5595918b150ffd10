/*
 * A presenter holds a flag for whether the bill page shows. Each bill-page event updates the flag
 * and then asks the controller to recompute the end-charge bar.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

/**
 * The serving page's part that follows the bill page (OrderBillFragment): its presenter is told
 * when the bill page's view is created and destroyed, and so knows whether the bill page shows;
 * the end-charge bar hides while it does.
 */
class OrderBillView {
    private final Presenter presenter;

    OrderBillView(BaseViewController controller) {
        presenter = new Presenter(controller);
    }

    Presenter getPresenter() {
        return presenter;
    }

    static final class Presenter {
        private final BaseViewController controller;
        /**
         * refreshEndCharge reads this, and it starts false.
         */
        boolean billShowing;

        Presenter(BaseViewController controller) {
            this.controller = controller;
        }

        void onOrderBillCreated() {
            // The flag is set before the refresh, so the refresh already sees the bill as showing.
            billShowing = true;
            controller.refreshEndCharge();
        }

        void onOrderBillDestroyed() {
            // The flag is cleared first, so the refresh can show the bar again if the order is
            // still on the trip.
            billShowing = false;
            controller.refreshEndCharge();
        }
    }
}
