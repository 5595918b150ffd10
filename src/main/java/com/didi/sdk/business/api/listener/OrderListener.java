package com.didi.sdk.business.api.listener;

/**
 * Told of changes of the order being served; the registered ones are found through the service loader. The members come with the dispatcher of order changes.
 */
public interface OrderListener {
}
