/*
 * A Runnable that, when run, refreshes DeviceHelper with the appContext stored in DeviceHelper.
 */
package com.didi.support.device;

final class MainViewEvent implements Runnable {

    @Override
    public void run() {
        DeviceHelper.refresh(DeviceHelper.appContext);
    }

}
