/*
 * Turns a fetched bundle folder into an installed one. installBundle reads the fetched config,
 * unpacks each eager module not yet present through unzip, and only then copies config.json
 * across. So appDir's config is replaced last, and only when every needed module has been
 * unpacked.
 */
package com.didi.mait.sdk.install;

import com.didi.hummerx.bundle.util.ZipUtil;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.utils.BundleUtils;
import com.didi.mait.sdk.utils.FileUtils;

/**
 * What the installers share: unpacking a downloaded bundle or module zip.
 */
public class BaseInstaller {

    /**
     * Installs the bundle fetched to srcDir (its config.json and a &lt;module&gt;.zip per module)
     * into appDir: each module appDir lacks is unzipped to appDir/&lt;module&gt;/&lt;version&gt;
     * (lazy modules are installed on demand), then the config becomes appDir's. Gives the config,
     * or null when srcDir has none or a module cannot be unzipped.
     */
    static BundleConfig installBundle(String srcDir, String appDir) {
        BundleConfig config = BundleUtils.readConfig(srcDir);
        if (config == null) {
            return null;
        }
        if (config.modules != null) {
            for (BundleConfig.Module module : config.modules) {
                // Lazy modules and versions already unpacked are skipped, so running the install
                // again over the same appDir unpacks nothing twice.
                if (module.lazy_download != 0 || BundleUtils.hasModule(appDir, module.moduleName, module.version)) {
                    continue;
                }
                // For module "home" at version "1.2" this unpacks srcDir/home.zip into
                // appDir/home/1.2. A failure stops the install at once and leaves appDir's old
                // config.json in place.
                if (!unzip(srcDir + "/" + module.moduleName + ".zip", appDir + "/" + module.moduleName + "/" + module.version)) {
                    return null;
                }
            }
        }
        return FileUtils.copyFile(srcDir + "/config.json", appDir + "/config.json") ? config : null;
    }

    /**
     * Unzips zipPath into targetDir; false when the zip cannot be read, a file cannot be written
     * or an entry would land outside targetDir.
     */
    static boolean unzip(String zipPath, String targetDir) {
        try {
            ZipUtil.unzip(zipPath, targetDir);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
