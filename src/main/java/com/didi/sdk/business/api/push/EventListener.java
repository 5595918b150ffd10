package com.didi.sdk.business.api.push;

/**
 * Told of the push service's events; added to and removed from the push service. The members come
 * with the push service's implementation.
 */
public interface EventListener {
}
