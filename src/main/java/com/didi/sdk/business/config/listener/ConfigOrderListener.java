package com.didi.sdk.business.config.listener;

import com.didi.sdk.business.api.listener.OrderListener;

/**
 * The configuration module's listener of order changes that the service registry names; the dispatcher of order changes declares no calls yet.
 */
public class ConfigOrderListener implements OrderListener {
}
