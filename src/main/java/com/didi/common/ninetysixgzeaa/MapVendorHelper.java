/*
 * Picks the map implementation for the running app and reads map and navigation settings from
 * remote Apollo toggles. selectVendor takes the vendor the caller asked for and the host app's
 * package name from getAppPackageName. The rider and driver packages are decided first, then a
 * fixed chain of package matches returns GOOGLE or DIDI, and anything unmatched gets the requested
 * vendor back. No state is kept between calls; every toggle method queries Apollo again, so
 * results follow the toggles as they change.
 */
package com.didi.common.ninetysixgzeaa;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 地图相关工具类
 */
public class MapVendorHelper {

    private static final String mapTypeKey = "map_type";
    /**
     * Parameter name read from the navi feature toggle's experiment in getNaviFeature.
     */
    private static final String naviFeatureKey = "NAVI_FEATURE";

    /**
     * For this package, selectVendor keeps GOOGLE and turns every other request into DIDI, and
     * only this package can enable the Google tile toggle.
     */
    private static final String riderPackage = "com.huaxiaozhu.rider";

    private static final String mapTypeToggleKey = "didimap_android_map_type_toggle";
    /**
     * When allowed, the driver package gets TENCENT instead of DIDI.
     */
    private static final String newMapTypeToggleKey = "didimap_android_new_map_type_toggle";
    private static final String naviBobaoToggle = "didimap_android_hwi_navi_bobao_toggle";
    private static final String naviFeatureToggle = "didimap_android_hwi_navi_feature_toggle";
    /**
     * Its experiment supplies the "version" parameter read by getNavApiVersion.
     */
    private static final String naviApiVersionToggle = "didimap_android_navi_api_version_toggle";

    private static final String hawaiiGoogleTileToggleKey = "hawaii_show_google_tile_toggle";

    private static final String passengerMapTypeToggleKey = "didimap_android_passenger_maptype_toggle";
    private static final String psgerNewMapTypeToggleKey = "didimap_android_psger_new_maptype_toggle";
    private static final String driverPackage = "com.huaxiaozhu.driver";
    private static final String tencentVendor = "tencent";


    private static final String didiVendorName = "didi";

    private static final String demoPackage = "com.didichuxing.map.maprouter.demo";

    private static final String providerPackage = "com.didichuxing.provider";
    /**
     * Read only for the provider package: when allowed the provider gets DIDI, otherwise its
     * requested vendor is returned.
     */
    private static final String sofaDriverDidiMapKey = "sofa_driver_didi_map";
    private static final String app99PaxPackage = "com.app99.pax";
    private static final String app99DriverPackage = "com.app99.driver";
    //gs tw googleMap
    private static final String gsuiTwPackage = "com.sdu.didi.gsui.tw";
    //gs jp googleMap
    private static final String gsuiJpPackage = "com.sdu.didi.gsui.jp";
    private static final String gsuiHkPackage = "com.sdu.didi.gsui.hk";
    private static final String demoHkPackage = "com.didichuxing.map.maprouter.demo.hk";

    private static final String demoGlobalPackage = "com.didichuxing.map.maprouter.demo.global";

    //gs tw
    private static final String demoTwPackage = "com.didichuxing.map.maprouter.demo.tw";
    private static final String demoJpPackage = "com.didichuxing.map.maprouter.demo.jp";

    private static final String didiglobalDriverPackage = "com.didiglobal.driver";
    /**
     * Matched as a substring, not exactly, so any package containing it that no earlier exact
     * match catches resolves to GOOGLE; new exact package rules that need another result must sit
     * before that test.
     */
    private static final String didiglobalVendor = "didiglobal";


    private static final String driverAuPackage = "com.didiglobal.driver.au";

    private static final String shareTrackPackage = "com.didi.sharetrack";


    /**
     * 是否有地图服务
     */
    public static boolean isAvailable() {
        // Always true; there is no runtime check behind it.
        return true;
    }

    /**
     * 选择地图实现
     */
    public static MapVendor selectVendor(MapVendor vendor, Context context) {
        // Empty when context or its application context is null; an empty name matches no branch,
        // so the caller's vendor comes back unchanged.
        String pkgName = getAppPackageName(context);
        if (pkgName.equals(riderPackage)) {
            // DMAP_ONLY and every other value, including null, end up as DIDI for the rider
            // package.
            if (vendor == MapVendor.GOOGLE) {
                return MapVendor.GOOGLE;
            } else if (vendor == MapVendor.DMAP_ONLY) {
                return MapVendor.DIDI;
            } else {
                return MapVendor.DIDI;
            }
        }

        // 司机端根据开关可以切换DIDI/TENCENT
        if (pkgName.equals(driverPackage)) {
            // Evaluated on every call, so flipping the toggle switches the driver between DIDI and
            // TENCENT on the next lookup.
            boolean newMapType = com.didichuxing.apollo.sdk.Apollo.getToggle(newMapTypeToggleKey)
                    .allow();
            if (newMapType) {
                return MapVendor.TENCENT;
            }
            return MapVendor.DIDI;
        }

        if (providerPackage.equals(pkgName)) {

            // If this toggle is off the provider package leaves the if-chain without a return and
            // falls through to the requested vendor.
            boolean isDidiMap
                    = (boolean) com.didichuxing.apollo.sdk.Apollo.getToggle(sofaDriverDidiMapKey).allow();
            if (isDidiMap) {
                //走滴滴的地图
                return MapVendor.DIDI;
            }

        } else if (app99PaxPackage.equals(pkgName)) {
            //hawaii google乘客端使用google地图
            return MapVendor.GOOGLE;
        } else if (app99DriverPackage.equals(pkgName)) {
            //hawaii google司机端使用google地图
            return MapVendor.GOOGLE;
        } else if (gsuiTwPackage.equals(pkgName)) {
            //gs tw使用google地图
            return MapVendor.GOOGLE;
        } else if (demoPackage.equals(pkgName)) {
            //gs 使用didi地图（cn）
            return MapVendor.DIDI;
        } else if (gsuiJpPackage.equals(pkgName)) {
            //gs jp使用google地图
            return MapVendor.GOOGLE;
        } else if (gsuiHkPackage.equals(pkgName)) {
            //gs hk
            return MapVendor.DIDI;
        } else if (demoPackage.equals(pkgName)) {
            return MapVendor.DIDI;
        } else if (demoTwPackage.equals(pkgName)) {
            //gssdk for tw
            return MapVendor.GOOGLE;
        } else if (demoJpPackage.equals(pkgName)) {
            //gssdk for jp
            return MapVendor.GOOGLE;
        } else if (demoHkPackage.equals(pkgName)) {
            //gssdk for hk
            return MapVendor.DIDI;
        } else if (didiglobalDriverPackage.equals(pkgName)) {
            //global司机端使用google地图
            return MapVendor.GOOGLE;
        }else if (demoGlobalPackage.equals(pkgName)) {
            //global使用google地图
            return MapVendor.GOOGLE;
        }else if (driverAuPackage.equals(pkgName)) {
            //global司机端使用google地图
            return MapVendor.GOOGLE;
        }else if (pkgName.contains(didiglobalVendor)) {
            //global使用google地图
            return MapVendor.GOOGLE;
        }else if (shareTrackPackage.equals(pkgName)) {
            return MapVendor.DIDI;
        }


        // Reached for unlisted packages, for the provider package with its toggle off, and for an
        // empty package name; a null vendor passes through as null.
        return vendor;


    }

    /**
     * 地图类型开关是否开启
     */
    public static boolean isMapTypeToggleOn() {
        // Queried fresh on every call; nothing is cached.
        return com.didichuxing.apollo.sdk.Apollo.getToggle(mapTypeToggleKey)
                .allow();
    }

    /**
     * 导航特性参数，开关关闭时为空串
     */
    public static String getNaviFeature() {
        final IToggle naviFeatureToggleOn = com.didichuxing.apollo.sdk.Apollo.getToggle(naviFeatureToggle);
        // When the toggle is off the experiment is never read and the empty string is returned.
        if (naviFeatureToggleOn.allow()) {
            // The default "" is used when the experiment has no NAVI_FEATURE parameter; the value
            // is cast to String.
            return (String) naviFeatureToggleOn.getExperiment().getParam(naviFeatureKey, (Object) "");
        }
        return "";
    }

    /**
     * 导航接口版本，开关关闭时为 1
     */
    public static int getNavApiVersion() {
        final IToggle toggle = com.didichuxing.apollo.sdk.Apollo.getToggle(naviApiVersionToggle);
        if (toggle.allow()) {
            // Example: toggle off gives 1; toggle on without a "version" parameter also gives 1
            // via the default; any stored value is cast to Integer.
            return (Integer) toggle.getExperiment().getParam("version", 1);
        }
        return 1;
    }

    /**
     * google tile开关
     */
    public static boolean isHawaiiGoogleTileEnabled(Context context) {
        // A null context returns false before Apollo is queried.
        if (context == null) {
            return false;
        }
        String pkgName = getAppPackageName(context);
        // Only the rider package can return true; every other package returns false whatever the
        // toggle says.
        if(pkgName.equals(riderPackage)){
            IToggle toggle = com.didichuxing.apollo.sdk.Apollo.getToggle(hawaiiGoogleTileToggleKey, true);
            if (toggle.allow()) {
                return true;
            }
        }
        return false;
    }

    private static String getAppPackageName(Context context) {
        String pkg = "";
        // Both the context and its application context must be non-null, otherwise the empty
        // string is returned.
        if (context != null && context.getApplicationContext() != null) {
            pkg = context.getApplicationContext().getPackageName();
        }
        return pkg;
    }
}
