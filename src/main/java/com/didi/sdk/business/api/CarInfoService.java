/*
 * Exposes the car level from LocationReportFlavor as a string, and the coordinate stream's switch
 * backed by the toggle service.
 */
package com.didi.sdk.business.api;

import com.didi.business.location_report.LocationReportFlavor;

/**
 * The car's facts the coordinate stream sends: its level, and the stream's switch (the toggle
 * "hhdriver_collect_report_switch").
 */
public final class CarInfoService {

    private static final String TOGGLE = "hhdriver_collect_report_switch";

    private CarInfoService() {
    }

    private static final class Holder {
        static final CarInfoService INSTANCE = new CarInfoService();
    }

    public static CarInfoService getInstance() {
        return Holder.INSTANCE;
    }

    /** The coordinate stream's switch. */
    public interface Switch {
        boolean isEnabled();
    }

    public Switch getSwitch() {
        // A fresh lambda reads the toggle on every isEnabled call. A Switch held by a caller
        // therefore follows later toggle changes instead of keeping a snapshot.
        return () -> ToggleService.getInstance().getToggle(TOGGLE).allow();
    }

    public String getCarLevel() {
        return String.valueOf(LocationReportFlavor.getCarLevel());
    }
}
