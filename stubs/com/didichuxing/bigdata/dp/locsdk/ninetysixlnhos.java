// Stand-in for the location SDK's listener interface (the SDK is not rebuilt); SDK names kept.
package com.didichuxing.bigdata.dp.locsdk;

public interface ninetysixlnhos {

    /** A new fix. */
    void ninetysixpzxnz(DIDILocation location);

    /** Locating failed with the error. */
    void ninetysixpzxnz(int index, ninetysixyofjxy err);

    /** A provider's status changed. */
    void ninetysixpzxnz(String provider, int status, String desc);
}
