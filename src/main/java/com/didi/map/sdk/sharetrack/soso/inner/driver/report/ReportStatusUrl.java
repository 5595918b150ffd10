/*
 * Holds the shared base address used for driver status report uploads.
 */
package com.didi.map.sdk.sharetrack.soso.inner.driver.report;

class ReportStatusUrl {
    /**
     * 上传司机位置页面url
     */
    static String reportUrl = "https://api.report.example/driver/reportstatus/";
}
