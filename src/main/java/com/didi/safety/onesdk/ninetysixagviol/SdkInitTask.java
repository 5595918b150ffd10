/*
 * Runnable that initialises the AlphaOneSdk singleton on whichever thread runs it.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didichuxing.alphaonesdk.AlphaOneSdk;

class SdkInitTask implements Runnable {

    final DetectController client;

    SdkInitTask(DetectController client) {
        this.client = client;
    }

    @Override
    public void run() {
        AlphaOneSdk.getInstance().init();
    }
}
