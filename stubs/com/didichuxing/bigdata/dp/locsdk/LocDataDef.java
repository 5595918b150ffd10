// Stand-in for the location SDK's data definitions (the SDK is not rebuilt): the Wi-Fi access
// point record that WifiInfoProvider lists.
package com.didichuxing.bigdata.dp.locsdk;

public class LocDataDef {
    /** One access point of the last Wi-Fi scan; connect marks the one the device is joined to. */
    public static class LocWifiInfo {
        public String mac;
        public String ssid;
        public int level;
        public long time_diff;
        public boolean connect;
    }
}
