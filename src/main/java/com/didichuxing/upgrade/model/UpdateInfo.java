/*
 * Plain holder filled by fromJson from the check reply's data object; localFile is the only field
 * fromJson leaves unset.
 */
package com.didichuxing.upgrade.model;

import org.json.JSONObject;

import java.io.File;

/**
 * The server's answer to an update check: whether a newer version exists, its text, and the
 * package to download (url, MD5, size, file key under which a download is kept).
 */
public class UpdateInfo {
    public boolean hasUpdate;
    public String versionName;
    public int versionCode;
    public String title;
    public String content;
    public boolean forceUpdate;
    public int updateType;
    public String downloadUrl;
    public String apkMd5;
    public long fileSize;
    public String fileKey;
    public String fileName;
    public String filePath;
    public int taskId;
    public int versionId;
    /** A package already downloaded for fileKey, which needs no new download. */
    public File localFile;

    public static UpdateInfo fromJson(JSONObject data) {
        UpdateInfo info = new UpdateInfo();
        // Only the value 1 counts as true; 0, 2 or a missing key all give false, and force_update
        // is read the same way.
        info.hasUpdate = data.optInt("has_update", 0) == 1;
        // Missing strings become null, not empty, and missing numbers become 0.
        info.versionName = data.optString("version_name", null);
        info.versionCode = data.optInt("version_code");
        info.title = data.optString("title", null);
        info.content = data.optString("content", null);
        info.forceUpdate = data.optInt("force_update", 0) == 1;
        info.updateType = data.optInt("update_type");
        info.downloadUrl = data.optString("download_url", null);
        info.apkMd5 = data.optString("apk_md5", null);
        // Read as a long, so sizes above the int range stay whole here.
        info.fileSize = data.optLong("file_size");
        info.fileKey = data.optString("file_key", null);
        info.fileName = data.optString("file_name", null);
        info.filePath = data.optString("file_path", null);
        info.taskId = data.optInt("task_id");
        info.versionId = data.optInt("version_id");
        return info;
    }
}
