/*
 * Receives the download URLs returned for a bundle's modules, pairs them with those modules into
 * download tasks and hands the tasks to DownloadManager. The final outcome goes to
 * RemoteInstaller, with -122 for any failure.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.ninetysixgzeaa.CodedCallback;
import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.download.manager.DownloadManager;
import com.didi.mait.sdk.download.manager.DownloadTask;
import com.didi.mait.sdk.ninetysixpzxnz.AppEnv;

import java.util.ArrayList;
import java.util.List;

final class ModuleUrlsCallback implements HttpCallback<List<String>> {

    /**
     * Elements are cast to BundleConfig.Module, and the i-th entry is matched with the i-th
     * returned URL.
     */
    final List modules;
    final AppEnv params;
    final long startTime;
    final BundleConfig config;
    final CodedCallback<BundleConfig> listener;
    final String dstDir;

    ModuleUrlsCallback(List list, AppEnv params, long startTime, BundleConfig config, CodedCallback<BundleConfig> listener, String dstDir) {
        this.modules = list;
        this.params = params;
        this.startTime = startTime;
        this.config = config;
        this.listener = listener;
        this.dstDir = dstDir;
    }

    @Override
    public void onSuccess(List<String> list) {
        // URLs are matched to modules by position, so a null, empty or differently sized list ends
        // with -122 before any download starts.
        if (list == null || list.isEmpty() || list.size() != modules.size()) {
            RemoteInstaller.notifyResult(params, startTime, -122, config, listener);
            return;
        }
        List<DownloadTask> downloadTasks = new ArrayList<>();
        for (int i = 0; i < modules.size(); i++) {
            BundleConfig.Module module = (BundleConfig.Module) modules.get(i);
            // Archives go to dstDir/moduleName.zip, e.g. "/d" and "home" give "/d/home.zip".
            String zipPath = dstDir + "/" + module.moduleName + ".zip";
            DownloadTask downloadTask = new DownloadTask(module.id, module.md5, list.get(i), zipPath);
            downloadTask.setDebug(params.isDebug());
            downloadTasks.add(downloadTask);
        }
        DownloadManager.getInstance().download(params.getAppName(), downloadTasks, aBoolean -> notifyCallback(listener, params, startTime, dstDir, config, aBoolean));
    }

    private static void notifyCallback(final CodedCallback<BundleConfig> listener, AppEnv params, long startTime, String dstDir, BundleConfig config, Boolean aBoolean) {
        // With no listener the download result is dropped; true maps to 0 and false to -122 before
        // RemoteInstaller.notifyInstallResult.
        if (listener != null) {
            int result = aBoolean ? 0 : -122;
            RemoteInstaller.notifyInstallResult(params, startTime, dstDir, result, config, listener);
        }
    }

    @Override
    public void onFailure(Exception e) {
        RemoteInstaller.notifyResult(params, startTime, -122, config, listener);
    }
}
