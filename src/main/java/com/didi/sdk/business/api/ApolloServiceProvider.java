package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Toggle;

/**
 * The feature toggles the toggle server sends.
 */
public interface ApolloServiceProvider {

    /** The toggle of that name; off when the server sent none. */
    Toggle getToggle(String name);
}
