package com.didi.sdk.business.broadorder.listener;

import com.didi.sdk.business.api.broadorder.BroadOrderListener;

/**
 * Listener of shown broadcast orders that the service registry names; the dispatcher of broadcast orders declares no calls yet.
 */
public class OrderShowListener implements BroadOrderListener {
}
