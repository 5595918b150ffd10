package com.didi.mait.sdk.app.crash;

/**
 * Says whether the app's last run ended in a crash; after one, bundles load only once the remote
 * update is done.
 */
public interface MainViewEvent {
    boolean isLastAppCrash();
}
