// Stand-in for the push SDK (not rebuilt): the outcome of a connection attempt; 0 is success.
package com.didi.sdk.push;

public class PushConnResult {

    private final int retCode;

    public PushConnResult(int retCode) {
        this.retCode = retCode;
    }

    public int getRetCode() {
        return retCode;
    }
}
