package com.didi.sdk.business.api.push;

/**
 * Told of the push service's events; added to and removed from the push service. No caller names
 * a member, so the service has nothing to hand them and keeps none.
 */
public interface EventListener {
}
