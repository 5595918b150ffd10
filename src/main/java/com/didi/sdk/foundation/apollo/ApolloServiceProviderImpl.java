/*
 * Answers toggle lookups by passing the name straight to the Apollo SDK; nothing is cached or
 * changed here, so each call gets what the SDK holds at that moment.
 */
package com.didi.sdk.foundation.apollo;

import com.didi.sdk.business.api.ApolloServiceProvider;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.Toggle;

/** The app's toggles, as the toggle SDK last fetched them from the toggle server. */
public class ApolloServiceProviderImpl implements ApolloServiceProvider {

    @Override
    public Toggle getToggle(String name) {
        return Apollo.getToggle(name);
    }
}
