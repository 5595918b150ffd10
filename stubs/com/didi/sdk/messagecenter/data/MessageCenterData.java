// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.messagecenter.data;

/** The "messagecenter" data source. */
public class MessageCenterData implements com.didi.sdk.data.DataProvider {
    @Override
    public String getName() {
        return "messagecenter";
    }
}
