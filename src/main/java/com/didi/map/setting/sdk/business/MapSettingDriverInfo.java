/*
 * Holds the driver identity and session values that every settings fetch and push request is built
 * from. All six fields are set together by setDriverInfo and read back through getters.
 */
package com.didi.map.setting.sdk.business;

public class MapSettingDriverInfo {
    private String driverId;
    private int bizType;
    private String certificate;
    private String token;
    private int businessId;
    private String appVersion;

    /**
     * Overwrites all six fields at once. There are no single-field setters, so a caller changing
     * one value must pass the other five again.
     */
    public void setDriverInfo(String driverId, int bizType, String certificate, String token, int businessId, String appVersion) {
        this.driverId = driverId;
        this.bizType = bizType;
        this.certificate = certificate;
        this.token = token;
        this.businessId = businessId;
        this.appVersion = appVersion;
    }

    public String getDriverId() {
        return driverId;
    }

    public int getBizType() {
        return bizType;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getToken() {
        return token;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String toString() {
        // Certificate and token are left out, so logging this object does not print them.
        return "MapSettingDriverInfo{" +
                "driverID='" + driverId + '\'' +
                ", bizType=" + bizType +
                ", businessID=" + businessId +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
