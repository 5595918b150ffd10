package com.peltelin.driver.order_serving.serving.viewcontroller;

/**
 * The serving page's part that follows the bill page (OrderBillFragment): its presenter is told
 * when the bill page's view is created and destroyed, and so knows whether the bill page shows.
 */
class OrderBillView {
    private final Presenter presenter = new Presenter();

    Presenter getPresenter() {
        return presenter;
    }

    static final class Presenter {
        boolean billShowing;

        void onOrderBillCreated() {
            billShowing = true;
        }

        void onOrderBillDestroyed() {
            billShowing = false;
        }
    }
}
