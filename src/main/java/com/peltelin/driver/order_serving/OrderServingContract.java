package com.peltelin.driver.order_serving;

/** The parts of the serving page that follow the order served (its passenger card among them). */
public interface OrderServingContract {
}
