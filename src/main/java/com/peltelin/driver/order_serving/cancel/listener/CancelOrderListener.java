package com.peltelin.driver.order_serving.cancel.listener;

import com.didi.sdk.business.api.listener.OrderListener;

/**
 * The service registry's listener of the cancel of the order being served; the dispatcher of order changes declares no calls yet.
 */
public class CancelOrderListener implements OrderListener {
}
