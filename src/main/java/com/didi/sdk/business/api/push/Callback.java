package com.didi.sdk.business.api.push;

/**
 * Told of the pushed messages of type T; added to and removed from the push service. The members
 * come with the push service's implementation.
 */
public interface Callback<T> {
}
