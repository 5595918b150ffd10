/*
 * Stand-in for the map suggestion SDK's driver facts (outside code that no registry serves): what
 * the host app hands the SDK's search page about the signed-in driver and the app.
 */
package com.didi.map.sug.business.data;

public class SugDriverInfo {
    public String token;
    public String driverId;
    public String driverPhoneNum;
    public String ticket;
    public String cityName;
    public int bizType;
    public int roadDestDist;
    public String orderID;
    public String accKey;
    public int productId;
    public String accessKeyId;
    public String companyId;
    public String appMarketChannel;
    public String caseId;
    public String textCursorColor;
}
