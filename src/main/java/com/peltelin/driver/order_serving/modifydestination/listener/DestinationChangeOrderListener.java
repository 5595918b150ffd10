package com.peltelin.driver.order_serving.modifydestination.listener;

import com.didi.sdk.business.api.listener.OrderListener;

/**
 * The service registry's listener of the destination changes of the order being served; the dispatcher of order changes declares no calls yet.
 */
public class DestinationChangeOrderListener implements OrderListener {
}
