/*
 * Bridges one module's download events to its install task. Start and progress are forwarded, a
 * finished file is unzipped into the module's versioned directory, and the outcome goes to stats
 * and InstallManager.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.http.DownloadCallback;
import com.didi.mait.sdk.ninetysixagviol.StatReporter;

import java.io.File;

class ModuleDownloadListener implements DownloadCallback {

    /**
     * Only its task is used; every event reads task fields through it.
     */
    final ModuleDownloadCallback downloadCallback;
    /**
     * Path of the downloaded archive; unzip reads from here, not from the File passed to
     * onSuccess.
     */
    final String filePath;

    ModuleDownloadListener(ModuleDownloadCallback callback, String filepath) {
        this.downloadCallback = callback;
        this.filePath = filepath;
    }

    @Override
    public void onStart() {
        this.downloadCallback.task.notifyStart();
    }

    @Override
    public void onProgress(float progress) {
        InstallManager.updateProgress(this.downloadCallback.task, progress);
    }

    @Override
    public void onSuccess(File file) {
        // Example: baseDir "/b", module "home" and version "2" give "/b/home/2", so each version
        // unpacks into its own directory.
        String targetDir = this.downloadCallback.task.baseDir + "/" + this.downloadCallback.task.module.moduleName + "/"  + this.downloadCallback.task.module.version;
        boolean unzipSuccess = BaseInstaller.unzip(this.filePath, targetDir);
        if (unzipSuccess) {
            // Stats are reported only when the task carries a config; InstallManager is called
            // either way.
            if (this.downloadCallback.task.config != null) {
                StatReporter.reportModuleDownload(this.downloadCallback.task.config.appId, this.downloadCallback.task.config.version, this.downloadCallback.task.config.channel, this.downloadCallback.task.module, true, this.downloadCallback.task.config.isMandatory, this.downloadCallback.task.source);
            }
            InstallManager.onInstallSuccess(this.downloadCallback.task, new ModuleInfo(this.downloadCallback.task.baseDir, this.downloadCallback.task.module));
        } else {
            if (this.downloadCallback.task.config != null) {
                StatReporter.reportModuleDownload(this.downloadCallback.task.config.appId, this.downloadCallback.task.config.version, this.downloadCallback.task.config.channel, this.downloadCallback.task.module, false, this.downloadCallback.task.config.isMandatory, this.downloadCallback.task.source);
            }
            // An unzip failure is reported as -143, apart from the -142 used for a failed
            // download.
            InstallManager.onInstallFailed(this.downloadCallback.task, -143);
        }

    }

    @Override
    public void onFailure(Exception e) {
        if (this.downloadCallback.task.config != null) {
            StatReporter.reportModuleDownload(this.downloadCallback.task.config.appId, this.downloadCallback.task.config.version, this.downloadCallback.task.config.channel, this.downloadCallback.task.module, false, this.downloadCallback.task.config.isMandatory, this.downloadCallback.task.source);
        }
        InstallManager.onInstallFailed(this.downloadCallback.task, -142);
    }
}
