package com.didi.mait.sdk.bean;

import java.io.File;

/** One module of an installed app bundle: its name, its version and the folder its files are in. */
public class ModuleInfo {
    public String moduleName;
    public String version;
    public String moduleDir;

    public ModuleInfo(String appDir, BundleConfig.Module module) {
        this.moduleName = module.moduleName;
        this.version = module.version;
        this.moduleDir = new File(appDir, module.moduleName + "/" + module.version).getPath();
    }
}
