// Stand-in for the location SDK's configuration constants (the SDK is not rebuilt).
package com.didichuxing.bigdata.dp.locsdk;

public final class Config {

    private Config() {
    }

    public enum LocatePermissonStrategy {
        LOCATE_IF_ALL_PERMISSION_ALLOWED
    }
}
