package com.peltelin.driver.order_serving.serving.component.statusbar.model.data.listener;

import com.didi.sdk.business.api.listener.OrderListener;

/**
 * The service registry's listener of the changes of the order being served that its status bar shows; the dispatcher of order changes declares no calls yet.
 */
public class StatusBarOrderListener implements OrderListener {
}
