/*
 * Runnable that, when run, writes a log line and then calls zoomToLeftNaviRoute with true on the
 * controller it was created with.
 */
package com.didi.map.sdk.sharetrack.soso.inner.passenger;

class ZoomToLeftRouteRunnable implements Runnable {

    @Override
    public void run() {
        owner.log("Pnavigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");
        owner.zoomToLeftNaviRoute(true);
    }

    final ZoomRouteController owner;

    ZoomToLeftRouteRunnable(ZoomRouteController zoomroutecontroller) {
        owner = zoomroutecontroller;
    }
}
