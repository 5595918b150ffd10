// Stand-in for the location SDK's Wi-Fi scanner (the SDK is not rebuilt): it lists the access
// points that a run or a test hands it with setWifiInfos(...); none until then.
package com.didichuxing.bigdata.dp.locsdk;

import java.util.ArrayList;
import java.util.List;

public class WifiInfoProvider {
    private static final WifiInfoProvider INSTANCE = new WifiInfoProvider();
    private volatile List<LocDataDef.LocWifiInfo> wifiInfos = new ArrayList<>();

    public static WifiInfoProvider getInstance() {
        return INSTANCE;
    }

    public List<LocDataDef.LocWifiInfo> getWifiInfos() {
        return new ArrayList<>(wifiInfos);
    }

    public void setWifiInfos(List<LocDataDef.LocWifiInfo> infos) {
        wifiInfos = infos == null ? new ArrayList<>() : new ArrayList<>(infos);
    }
}
