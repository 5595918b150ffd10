package com.didi.sdk.business.api.push;

/**
 * Told of the push service's events; added to and removed from the push service. No caller names
 * a member, so the service only keeps the listeners added.
 */
public interface EventListener {
}
