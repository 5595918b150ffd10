/*
 * Registered through AutoService as the CollectReporter. It gates every call into
 * CollectLocationInfoManager behind the car-info switch, so while that switch is off, none of the
 * upload actions do anything. It also offers static logging helpers that the manager and OrderList
 * use to write through ApiLogger.
 */
package com.didi.sdk.business.location_report;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.CarInfoService;
import com.didi.sdk.business.api.CollectReporter;
import com.didi.sdk.business.api.broadorder.model.FilterOrder;
import com.didichuxing.foundation.spi.annotation.AutoService;

@AutoService(value = CollectReporter.class)
public class CollectReportService implements CollectReporter {
    @Override
    public void start() {
        // The switch is read again on every call, so toggling it takes effect on the next call.
        // Disabling it does not stop a timer that is already running.
        if (CarInfoService.getInstance().getSwitch().isEnabled()) {
            CollectLocationInfoManager.getInstance().start();
        }
    }

    @Override
    public void instantUpload() {
        if (CarInfoService.getInstance().getSwitch().isEnabled()) {
            CollectLocationInfoManager.getInstance().instantUpload();
        }
    }

    @Override
    public void notifyUpload() {
        if (CarInfoService.getInstance().getSwitch().isEnabled()) {
            CollectLocationInfoManager.getInstance().notifyUpload();
        }
    }

    @Override
    public void updateOrder(FilterOrder order) {
        if (CarInfoService.getInstance().getSwitch().isEnabled()) {
            CollectLocationInfoManager.getInstance().updateOrder(order);
        }
    }

    @Override
    public void updateStatus(int sStatus) {
        if (CarInfoService.getInstance().getSwitch().isEnabled()) {
            CollectLocationInfoManager.getInstance().updateStatus(sStatus);
        }
    }

    @Override
    public void resetByServingState() {
        if (CarInfoService.getInstance().getSwitch().isEnabled()) {
            CollectLocationInfoManager.getInstance().resetByServingState();
        }
    }

    /**
     * Always logs under the fixed tag "loc-report".
     */
    public static void logInfo(String info) {
        ApiLogger.getInstance().log("loc-report", info);
    }

    public static void logWithTag(String tag, String info) {
        ApiLogger.getInstance().log(tag, info);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        ApiLogger.getInstance().log(tag, msg, throwable);
    }
}
