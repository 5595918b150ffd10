/*
 * Strips slashes at both ends only: "/bundle/app/" becomes "bundle/app" and "///" becomes "",
 * while inner slashes stay.
 */
package com.didi.mait.sdk.utils;

/**
 * Paths of the bundle SDK.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** An assets folder as AssetManager names it: no leading or trailing '/'; null stays null. */
    public static String normalize(String path) {
        return path == null ? null : path.replaceAll("^/+|/+$", "");
    }
}
