package com.didi.sdk.business.api.push;

/**
 * Told of the pushed messages of type T; added to and removed from the push service. No caller
 * names a member, so the service only keeps the callbacks added.
 */
public interface Callback<T> {
}
