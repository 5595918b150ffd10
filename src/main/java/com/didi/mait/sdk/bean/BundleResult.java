package com.didi.mait.sdk.bean;

/**
 * What a bundle load gives back: the JS file's path, its text (unless only the path was asked
 * for), the bundle version and the module the file belongs to.
 */
public class BundleResult {
    public String jsFilePath;
    public String jsContent;
    public String jsVersion;
    public BundleConfig.Module module;

    @Override
    public String toString() {
        return "BundleResult{jsFilePath=" + jsFilePath + ", jsVersion=" + jsVersion + ", module=" + module + "}";
    }
}
