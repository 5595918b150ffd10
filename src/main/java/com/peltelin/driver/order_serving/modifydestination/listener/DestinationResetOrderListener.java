package com.peltelin.driver.order_serving.modifydestination.listener;

import com.didi.sdk.business.api.listener.OrderListener;

/**
 * The service registry's listener of the destination being reset when the order being served changes; the dispatcher of order changes declares no calls yet.
 */
public class DestinationResetOrderListener implements OrderListener {
}
