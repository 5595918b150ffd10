// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.apollo;

/** The "apollo" data source. */
public class ApolloData implements com.didi.sdk.data.DataProvider {
    @Override
    public String getName() {
        return "apollo";
    }
}
