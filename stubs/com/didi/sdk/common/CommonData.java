// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.common;

/** The "common" data source. */
public class CommonData implements com.didi.sdk.data.DataProvider {
    @Override
    public String getName() {
        return "common";
    }
}
