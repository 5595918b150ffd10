// Stand-in for the location SDK's error info (the SDK is not rebuilt); readable names.
package com.didichuxing.bigdata.dp.locsdk;

public class LocationSdkError {

    private final int errNo;
    private final String errMessage;

    public LocationSdkError(int errNo) {
        this(errNo, "error " + errNo);
    }

    public LocationSdkError(int errNo, String errMessage) {
        this.errNo = errNo;
        this.errMessage = errMessage;
    }

    /** Error number. */
    public int getErrNo() {
        return errNo;
    }

    /** Error message. */
    public String getErrMessage() {
        return errMessage;
    }
}
