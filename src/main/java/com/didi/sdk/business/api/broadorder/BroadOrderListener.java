package com.didi.sdk.business.api.broadorder;

/**
 * Told of broadcast orders; the registered ones are found through the service loader. The members come with the dispatcher of broadcast orders.
 */
public interface BroadOrderListener {
}
