package com.didi.hummerx.bundle.data;

/**
 * A JS bundle: its name, where it is downloaded from, its MD5 sign and version, whether an
 * update must be loaded before use, and, once read, its script.
 */
public class BundleInfo {
    public String bundleName;
    public String bundleUrl;
    public String bundleSign;
    public String version;
    public boolean forceMode;
    public transient String strJs;

    @Override
    public String toString() {
        return "BundleInfo{bundleName='" + bundleName + "', bundleUrl='" + bundleUrl + "', bundleSign='" + bundleSign
                + "', version='" + version + "', forceMode=" + forceMode + ", js=" + (strJs == null ? 0 : strJs.length()) + "}";
    }
}
