/*
 * Stand-in for the tracking SDK's configuration (the tracking server is not rebuilt): whether it
 * is initialised and where it reads the user's uid and phone.
 */
package com.didichuxing.omega.sdk.common;

public class OmegaConfig {
    public static volatile boolean IS_INIT = false;

    public interface IGetUid {
        String getDidiPassengerUid();
    }

    public interface IGetPhone {
        String getPhone();
    }
}
