package com.didi.map.sdk.sharetrack.ninetysixgzeaa;

import android.content.Context;

import com.didichuxing.security.safecollector.PackageResolver;

public class RouteUrlProvider {
    private static final String demoTwPackage = "com.didichuxing.map.maprouter.demo.tw";
    private static final String demoHkPackage = "com.didichuxing.map.maprouter.demo.hk";
    private static final String demoJpPackage = "com.didichuxing.map.maprouter.demo.jp";
    private static final String demoGlobalPackage = "com.didichuxing.map.maprouter.demo.global";
    private static final String demoPackage = "com.didichuxing.map.maprouter.demo";
    private static final String passengerPackage = "com.sdu.didi.psnger";
    private static final String huaxiaozhuDriverPackage = "com.huaxiaozhu.driver";
    private static final String didiglobalDriverPackage = "com.didiglobal.driver";
    private static final String gsuiTwPackage = "com.sdu.didi.gsui.tw";
    private static final String hkPackage = "com.sdu.didi.gsui.hk";
    private static final String gsuiJpPackage = "com.sdu.didi.gsui.jp";
    private static final String driverAuPackage = "com.didiglobal.driver.au";
    private static final String app99DriverPackage = "com.app99.driver";

    /**
     * The order route path is the same string for every package, so only the host can vary here.
     */
    public static String getOrderRouteUrl(Context context) {
        return getBaseUrl(context) + getOrderRoutePath(context);
    }

    /**
     * The traffic and driver route URLs use fixed paths, so they depend on the package only
     * through getBaseUrl.
     */
    public static String getTrafficRouteUrl(Context context) {
            return getBaseUrl(context) + "/navi/v1/traffic/";
    }

    public static String getDriverRouteUrl(Context context) {
        return getBaseUrl(context) + "/navi/v1/driver/didiroute/";
    }

    public static String getRoutePlanUrl(Context context) {
        return getBaseUrl(context) + getRoutePlanPath(context);
    }

    /**
     * Only the app99 driver package gets the sctx2 route plan path. Any other name, including the
     * empty fallback, gets the plain path.
     */
    public static String getRoutePlanPath(Context context) {

        String packageName = "";
        if (context != null && context.getApplicationContext() != null) {
            packageName = PackageResolver.getPackageName(context);
        }

        if (packageName.equals(app99DriverPackage)) {
            return "/navi/v1/routeplan/sctx2/";
        } else {
            return "/navi/v1/routeplan/";
        }
    }

    public static String getOrderRoutePath(Context context) {
        String packageName = "";
        if (context != null && context.getApplicationContext() != null) {
            packageName = PackageResolver.getPackageName(context);
        }

        boolean isSCTX2 = packageName.equals(app99DriverPackage);

        if (isSCTX2) {
            return "/navi/v1/driver/orderroute/";
        } else {
            return "/navi/v1/driver/orderroute/";
        }
    }

    /**
     * Branches are checked from top to bottom, each pairing a production package with its demo
     * package where one is listed. Only the Taiwan pair maps to the asia host. Every other
     * package, known or not, gets the map-api host.
     */
    public static String getBaseUrl(Context context) {
        String packageName = "";
        if (context != null && context.getApplicationContext() != null) {
            packageName = PackageResolver.getPackageName(context);
        }

        // 驾车
        if (packageName.equals(huaxiaozhuDriverPackage) || packageName.equals(demoPackage)) {
            return "https://map-api.example";
        }
        // 台湾
        else if (packageName.equals(gsuiTwPackage) || packageName.equals(demoTwPackage)) {
            return "https://asia-test-api.example";
        }
        // 香港
        else if (packageName.equals(hkPackage) || packageName.equals(demoHkPackage)) {
            return "https://map-api.example";
        }
        // 乘客端
        else if (packageName.equals(passengerPackage)) {
            return "https://map-api.example";
        }
        // 默认国内
        else {
            return "https://map-api.example";
        }
    }
}
