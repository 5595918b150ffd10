package com.didichuxing.upgrade.ninetysixqfuyp;

import com.didichuxing.upgrade.ui.InstallHandler;
import com.didichuxing.upgrade.ui.InstallListener;
import com.didichuxing.upgrade.ui.ResultHandler;

import java.util.Map;

public class UpgradeConfig {

    public interface StringProvider {
        String get();
    }

    public interface ClientInfo {

        String getAppKey();

        String getDeviceId();

        String getAppVersion();

        int getAppVersionCode();

    }

    public interface IntProvider {
        int get();
    }

    public interface TokenSource {
        String get();
    }

    public interface OperatorProvider {
        String get();
    }

    public interface AppKeyProvider {
        String get();
    }

    public interface DeviceIdFallback {
        String get();
    }

    public interface UserIdProvider {
        String get();
    }

    public interface TokenProvider {

        String get();

    }

    public interface ChannelProvider {

        String get();
    }

    public static boolean enabled;

    public static int ipType = 2;

    public static StringProvider stringProvider;

    public static String appVersion = "";

    public static String platform = "";

    public static IntProvider versionCodeProvider;

    public static ClientInfo clientInfo;

    public static TokenProvider tokenProvider;

    public static Map<String, String> headers;

    public static ChannelProvider channelProvider;

    public static InstallHandler appKeyProvider;

    public static ResultHandler resultHandler;

    public static OperatorProvider operatorProvider;

    public static AppKeyProvider appKeyProviderFallback;

    public static InstallListener installListener;

    public static TokenSource secondaryTokenProvider;

    public static DeviceIdFallback deviceIdFallback;

    public static UserIdProvider userIdProvider;

    public static double ratio;
}
