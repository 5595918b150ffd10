/*
 * Provides one shared HeatNavManager created on first use. The first getService call loads
 * HeatNavService implementations through the foundation ServiceLoader and caches the result, so
 * later calls return the cached instance.
 */
package com.didichuxing.map.maprouter.sdk.base.ninetysixgzeaa;

import java.util.Iterator;

public class HeatNavManager {
    private static HeatNavManager instance;

    private HeatNavManager() {

    }

    public static HeatNavManager getInstance() {
        if (instance == null) {
            synchronized (HeatNavManager.class) {
                if (instance == null) {
                    instance = new HeatNavManager();
                }
            }
        }
        return instance;
    }

    private HeatNavService service;

    public HeatNavService getService() {
        if (service == null) {
            Iterator<HeatNavService> services = com.didichuxing.foundation.service.ServiceLoader.
                    load(HeatNavService.class).iterator();
            // Each pass overwrites service, so when several implementations exist the last one the
            // iterator returns is kept. With none, service stays null and the lookup repeats on
            // the next call.
            while (services.hasNext()) {
                HeatNavService serviceImpl = services.next();
                service = serviceImpl;
            }
        }
        return service;
    }

}
