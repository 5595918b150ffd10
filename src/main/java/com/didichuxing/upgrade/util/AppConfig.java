/*
 * Reads the app's package name, version code and version name through the Context stored by init,
 * and picks a device IP address from the network interfaces. Each getter answers 0 or an empty
 * string when init has not run or a lookup fails, so init must come first for real values.
 * NetworkUtils and StorageChecker read the stored context directly.
 */
package com.didichuxing.upgrade.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The running app's package, version and address, read from the context given to init.
 */
public final class AppConfig {
    static Context context;

    private AppConfig() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 asks for no extra package details; any failure, such as an unknown package,
            // gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = context == null ? null : packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = context == null ? null : packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    /** The first non-loopback address of the device: IPv4 for type 2, IPv6 otherwise. */
    public static String getIp(int type) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    // Interfaces and addresses are scanned in enumeration order and the first of
                    // the wanted family wins; none found, or an enumeration error, gives an empty
                    // string.
                    if (type == 2 ? address instanceof Inet4Address : address instanceof Inet6Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.info("UpgradeSDK", "no address: " + e);
        }
        return "";
    }
}
