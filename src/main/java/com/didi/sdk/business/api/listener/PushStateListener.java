package com.didi.sdk.business.api.listener;

/**
 * Told of the push connection's state; the registered ones are found through the service loader. The members come with the push connection.
 */
public interface PushStateListener {
}
