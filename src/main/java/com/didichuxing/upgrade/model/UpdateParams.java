/*
 * Copied from an UpdateInfo by fromUpdateInfo, which fills the full-package fields only and leaves
 * isPatch false and patchMd5 null.
 */
package com.didichuxing.upgrade.model;

/**
 * What the downloader needs of an update: the package's url and MD5, and the room it takes.
 */
public class UpdateParams {
    public String downloadUrl;
    public String fullMd5;
    public String patchMd5;
    public boolean isPatch;
    public long requiredSpace;
    public String fileKey;

    public static UpdateParams fromUpdateInfo(UpdateInfo info) {
        UpdateParams params = new UpdateParams();
        params.downloadUrl = info.downloadUrl;
        params.fullMd5 = info.apkMd5;
        params.requiredSpace = info.fileSize;
        params.fileKey = info.fileKey;
        return params;
    }
}
