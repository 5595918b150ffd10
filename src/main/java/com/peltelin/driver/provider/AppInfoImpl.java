/*
 * Supplies the SDK with this app's identity and appearance through the AppInfo interface: version
 * data, device and user agents, theme colours, channel and business identifiers. Most values are
 * fixed literals. The colours and the user agent are computed once and cached in instance fields.
 * The channel is read from the shared ProviderService.Config on each call, so updates made by
 * ChannelObserver show up on the next call.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.CrashReporter;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.BusinessConfig;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.spi.annotation.AutoService;
import com.didichuxing.security.safecollector.SafeCollector;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.util.DeviceUtil;

/**
 * 配置应用信息（版本信息、主题色、渠道等）。
 */
@AutoService(value = AppInfo.class)
public class AppInfoImpl implements AppInfo {
    /**
     * Zero means not yet loaded; a colour resource whose value is 0 can't be told apart from the
     * empty cache, so it would be read again on every call.
     */
    private int mainColorCache = 0;
    private int firstColorCache = 0;
    /**
     * Null or empty means the user agent has not been built yet.
     */
    private String userAgentCache = null;

    @Override
    public boolean isDebuggable() {
        return DriverApplication.getInstance().isDebuggable();
    }

    @Override
    public String getDeviceId() {
        return SafeCollector.getDeviceId();
    }

    @Override
    public String getVersionName() {
        return SystemUtil.getVersionName(AppContextService.getInstance().getContext());
    }

    @Override
    public String getVersionCode() {
        // The numeric version code becomes a String by concatenation with an empty string.
        return SystemUtil.getVersionCode(AppContextService.getInstance().getContext()) + "";
    }

    @Override
    public int getMainColor() {
        if (mainColorCache == 0) {
            mainColorCache = AppContextService.getInstance().getContext().getResources().getColor(R.color.main_color);
        }
        return mainColorCache;
    }

    @Override
    public int getFirstColor() {
        if (firstColorCache == 0) {
            firstColorCache = AppContextService.getInstance().getContext().getResources().getColor(R.color.first_color);
        }
        return firstColorCache;
    }

    @Override
    public String getChannel() {
        return ProviderService.Config.channel;
    }

    @Override
    public String getBusinessCompanyId() {
        return BusinessConfig.getInstance().getCompanyId();
    }

    @Override
    public String getWxKey() {
        return BusinessConfig.getInstance().getWxKey();
    }

    @Override
    public String getDeviceAgent() {
        // Rebuilt on every call: the fixed prefix from getAgentPrefix followed directly by
        // DeviceUtil's suffix, with no separator added here.
        return getAgentPrefix() + DeviceUtil.getDeviceSuffix(AppContextService.getInstance().getContext());
    }

    @Override
    public String getUserAgent() {
        if (TextUtil.isEmpty(userAgentCache)) {
            // Built on first use from the live version name and code, then reused. The bizType,
            // appId, companyId and msgGateType values in the fixed tail match the literals
            // returned by getBizType, getAppId, getCompanyId and getMsgGateType below, so changing
            // one means changing both.
            userAgentCache = getVersionName() + "(" + getVersionCode()
                             + ")-ninetysix-release-2023.04.28_09:04:04-bizType(60508)-appId(140198)-companyId(1279)-msgGateType(8122)-wxKey(YOUR_WX_APP_ID)";
        }
        return userAgentCache;
    }

    @Override
    public String getBizType() {
        // Same value as getBizTypeCode, returned as a String.
        return "60508";
    }

    @Override
    public String getPlatformType() {
        return "2";
    }

    @Override
    public String getAgentPrefix() {
        return "mvpdriver/Android";
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_launcher;
    }

    @Override
    public String getAppName() {
        return "够谱车主端";
    }

    @Override
    public String getSourceId() {
        return "5";
    }

    @Override
    public String getCompanyId() {
        return "1279";
    }

    @Override
    public String getSdkVersion() {
        return "";
    }

    @Override
    public String getAppId() {
        return "140198";
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public int getMsgGateType() {
        return 8122;
    }

    @Override
    public String getMainColorHex() {
        return "#FF593D";
    }

    @Override
    public String getExtraParam() {
        return "";
    }

    @Override
    public int getBizTypeCode() {
        return 60508;
    }

    @Override
    public String getProductId() {
        return "10001";
    }

    @Override
    public String getFirstColorHex() {
        return "#FF3715";
    }
}
