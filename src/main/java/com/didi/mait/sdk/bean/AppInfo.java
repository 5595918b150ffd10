package com.didi.mait.sdk.bean;

import java.util.List;

/** An installed app bundle: its id, its folder, its version and its modules. */
public class AppInfo {
    public String appId;
    public String appDir;
    public String version;
    public List<ModuleInfo> moduleInfos;

    public AppInfo(String appId, String appDir, String version) {
        this.appId = appId;
        this.appDir = appDir;
        this.version = version;
    }
}
