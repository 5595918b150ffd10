// Stand-in for the location SDK's listener interface (the SDK is not rebuilt); readable names.
package com.didichuxing.bigdata.dp.locsdk;

public interface LocationSdkListener {

    /** A new fix. */
    void onLocationChanged(DIDILocation location);

    /** Locating failed with the error. */
    void onLocationError(int index, LocationSdkError err);

    /** A provider's status changed. */
    void onStatusUpdate(String provider, int status, String desc);
}
