package com.didi.sdk.business.broadorder.listener;

import com.didi.sdk.business.api.broadorder.BroadOrderListener;

/**
 * Listener of strived broadcast orders that the service registry names; the dispatcher of broadcast orders declares no calls yet.
 */
public class OrderStriveListener implements BroadOrderListener {
}
