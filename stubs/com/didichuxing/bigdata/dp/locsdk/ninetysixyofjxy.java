// Stand-in for the location SDK's error info (the SDK is not rebuilt); SDK names kept.
package com.didichuxing.bigdata.dp.locsdk;

public class ninetysixyofjxy {

    private final int errNo;
    private final String errMessage;

    public ninetysixyofjxy(int errNo) {
        this(errNo, "error " + errNo);
    }

    public ninetysixyofjxy(int errNo, String errMessage) {
        this.errNo = errNo;
        this.errMessage = errMessage;
    }

    /** Error number. */
    public int ninetysixqfuyp() {
        return errNo;
    }

    /** Error message. */
    public String ninetysixagviol() {
        return errMessage;
    }
}
