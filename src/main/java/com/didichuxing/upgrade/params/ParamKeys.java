/*
 * Constant keys, mostly tracking-parameter names, plus the suffix appended to the package name to
 * form the FileProvider authority used for install Uris.
 */
package com.didichuxing.upgrade.params;

public interface ParamKeys {
    String downloadType = "download_type";
    String versionId = "version_id";
    String errorReason = "error_reason";
    String taskId = "task_id";
    String operator = "operator";
    String fileProviderSuffix = ".mas.upgrade.fileProvider";
    String network = "network";
    String errorCode = "error_code";
    String updateType = "update_type";
    String retryReason = "retry_reason";
    String emptyString = "";
    String timeLong = "time_long";
    String retryTimes = "retry_times";
}
