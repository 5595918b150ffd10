/*
 * Static settings the app fills before the SDK runs. The shown request code reads them at each
 * CommonParams.init, so changes take effect at the next init. Most values have a primary provider
 * and a fallback, and a null provider means its value is skipped.
 */
package com.didichuxing.upgrade.core;

import com.didichuxing.upgrade.ui.DownloadStrategy;
import com.didichuxing.upgrade.ui.InstallHandler;
import com.didichuxing.upgrade.ui.InstallListener;
import com.didichuxing.upgrade.ui.NetworkCallback;
import com.didichuxing.upgrade.ui.ResultHandler;

import java.util.Map;

public class UpgradeParams {

    public interface StringProvider {
        String get();
    }

    public interface ClientInfo {

        String getAppKey();

        String getDeviceId();

        String getAppVersion();

        int getAppVersionCode();

        String getNotifyTitle();

        String getNotifyContent();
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

    public interface DeviceIdProvider {
        String get();
    }

    public interface UserIdProvider {
        String get();
    }

    public interface TokenProvider {

        String get();

    }

    public interface TokenSupplier {
        String get();
    }

    public interface ExtraProvider {
        Map<String, String> get();
    }

    public interface ErrorHandler {
        void onError(int errCode, String msg);
    }

    public interface ChannelProvider {

        String get();
    }

    public static boolean enabled;

    public static int ipType = 2;

    public static StringProvider stringProvider;

    /**
     * Empty by default, which lets CommonParams fall back to clientInfo or AppConfig.
     */
    public static String appVersion = "";

    /**
     * Sent as channel; left empty, no channel parameter is sent.
     */
    public static String platform = "";

    public static IntProvider versionCodeProvider;

    public static ClientInfo clientInfo;

    public static TokenProvider tokenProvider;

    public static Map<String, String> headers;

    public static ChannelProvider channelProvider;

    public static InstallHandler installHandler;

    public static ResultHandler resultHandler;

    public static OperatorProvider operatorProvider;

    public static AppKeyProvider appKeyFallback;

    public static InstallListener installListener;

    public static TokenSource secondaryTokenProvider;

    public static DeviceIdProvider deviceIdFallback;

    public static UserIdProvider userIdProvider;

    public static double ratio;

    public static NetworkCallback networkCallback;

    public static DownloadStrategy downloadStrategy;

    /**
     * Receives every onError, and failures once retries run out; when null, these errors are
     * dropped.
     */
    public static ErrorHandler errorHandler;

    public static TokenSupplier tokenSupplier;

    /**
     * Applied after extraParams and wins over it; a null map from it is ignored.
     */
    public static ExtraProvider extraProvider;

    /**
     * Copied over the built parameters, so a key here replaces the SDK's own value.
     */
    public static Map<String, String> extraParams;

    /**
     * Always sent as update_type; the default 0 goes out as "0".
     */
    public static int updateType;
}
