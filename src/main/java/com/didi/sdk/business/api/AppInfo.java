/*
 * Implemented by the app and looked up by AppInfoService through the service loader.
 * AppInfoService exposes only part of these getters and substitutes defaults for the rest of the
 * app when no implementation exists. Colours come both as int values and as hex strings.
 */
package com.didi.sdk.business.api;

/**
 * The app's build, brand and business identity: versions, colours, channel and ids.
 */
public interface AppInfo {

    boolean isDebuggable();

    String getDeviceId();

    String getVersionName();

    String getVersionCode();

    int getMainColor();

    int getFirstColor();

    String getChannel();

    String getBusinessCompanyId();

    String getWxKey();

    String getDeviceAgent();

    String getUserAgent();

    String getBizType();

    String getPlatformType();

    String getAgentPrefix();

    int getIconRes();

    String getAppName();

    String getSourceId();

    String getCompanyId();

    String getSdkVersion();

    String getAppId();

    String getExtraInfo();

    int getMsgGateType();

    String getMainColorHex();

    String getExtraParam();

    int getBizTypeCode();

    String getProductId();

    String getFirstColorHex();
}
