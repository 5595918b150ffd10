package com.didi.sdk.business.api.listener;

/**
 * Told of pushed messages; the registered ones are found through the service loader. The members come with the dispatcher of messages.
 */
public interface MessageListener {
}
