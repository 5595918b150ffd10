// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.data;

/** A named source of values for the SDKs. */
public interface DataProvider {
    String getName();
}
