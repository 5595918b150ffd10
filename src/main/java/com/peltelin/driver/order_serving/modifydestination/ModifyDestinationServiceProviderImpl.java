package com.peltelin.driver.order_serving.modifydestination;

import com.didi.sdk.business.api.ModifyDestinationServiceProvider;

/**
 * The destination-change service the service registry names for this app.
 */
public class ModifyDestinationServiceProviderImpl implements ModifyDestinationServiceProvider {
}
