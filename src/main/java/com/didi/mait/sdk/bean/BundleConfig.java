package com.didi.mait.sdk.bean;

import java.util.List;

/**
 * An app's bundle as its config.json describes it: the version and the modules it is made of.
 * Field names are the JSON keys.
 */
public class BundleConfig {
    public String appId;
    public String version;
    public String channel;
    public int isMandatory;
    public List<Module> modules;

    /** A mandatory update: pages already loaded from an older bundle are reloaded. */
    public boolean isRemoteUpdate() {
        return isMandatory == 1;
    }

    @Override
    public String toString() {
        return "BundleConfig{appId=" + appId + ", version=" + version + ", channel=" + channel
                + ", isMandatory=" + isMandatory + ", modules=" + modules + "}";
    }

    /**
     * One module of the bundle: its files sit under &lt;app dir&gt;/&lt;moduleName&gt;/&lt;version&gt;.
     */
    public static class Module {
        public String id;
        public String moduleName;
        public String version;
        public String md5;
        public String key;
        public int lazy_download;

        @Override
        public String toString() {
            return "Module{" + moduleName + "@" + version + "}";
        }
    }
}
