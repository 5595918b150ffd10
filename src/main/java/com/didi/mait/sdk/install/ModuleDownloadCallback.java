/*
 * Receives the download URLs resolved for one module of an InstallManager task and starts
 * downloading that module's zip. A null or empty URL list, or a failed lookup, tracks a failed
 * module download when install info is present and ends the task with error -141. Otherwise a
 * DownloadTask fetches the first URL into the task's download directory and reports to a
 * ModuleDownloadListener.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.download.manager.DownloadTask;
import com.didi.mait.sdk.ninetysixagviol.SdkTracker;

import java.util.List;

class ModuleDownloadCallback implements HttpCallback<List<String>> {

    final InstallManager task;

    ModuleDownloadCallback(InstallManager task) {
        this.task = task;
    }

    @Override
    public void onSuccess(List<String> urls) {
        //下载zip文件
        if (urls == null || urls.isEmpty()) {//下载失败
            if (task.installInfo != null) {
                SdkTracker.trackModuleDownload(task.installInfo.appKey, task.installInfo.appVersion, task.installInfo.config, task.module, false, task.installInfo.env, task.hostType);//下载模块zip失败埋点。
            }
            InstallManager.finishWithError(task, -141);
            return;
        }
        //设置下载参数
        String localPath = task.downloadDir + '/' + task.module.moduleName + ".zip";
        // Only the first URL is used; any further URLs in the list are ignored.
        task.downloadTask = new DownloadTask(task.module.id, task.module.md5, urls.get(0), localPath);
        task.downloadTask.setCallback(new ModuleDownloadListener(this, localPath));
        task.downloadTask.start();
    }

    @Override
    public void onFailure(Exception e) {
        if (task.installInfo != null) {
            SdkTracker.trackModuleDownload(task.installInfo.appKey, task.installInfo.appVersion, task.installInfo.config, task.module, false, task.installInfo.env, task.hostType);//下载模块zip失败埋点。
        }
        InstallManager.finishWithError(task, -141);
    }
}
