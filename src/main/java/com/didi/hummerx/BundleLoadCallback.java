/*
 * Receives the downloaded zip bytes for one bundle and checks their MD5 against the bundle's sign.
 * On a match it replaces the installed copy and records its info before calling the
 * BundleListener; a mismatch or download error goes to onFailure.
 */
package com.didi.hummerx;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.hummerx.bundle.ninetysixpzxnz.BytesCallback;
import com.didi.hummerx.bundle.util.LogUtil;
import com.didi.hummerx.bundle.util.Md5Util;

import java.io.IOException;

final class BundleLoadCallback implements BytesCallback  {
    final BundleInfo bundleInfo;
    final Context context;
    final BundleHelper.BundleListener listener;

    BundleLoadCallback(BundleInfo bundleInfo, Context context, BundleHelper.BundleListener listener) {
        this.bundleInfo = bundleInfo;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        String fileMd5 = Md5Util.getMd5(bytes);
        LogUtil.log("BundleHelper", "loadServerJs, md5 = " + fileMd5);
        // The sign is uppercased before an exact compare with the digest string, and an empty sign
        // never matches.
        if (!TextUtils.isEmpty(bundleInfo.bundleSign) && bundleInfo.bundleSign.toUpperCase().equals(fileMd5)) {
            // The old directory is deleted first so its files do not mix with the new unpack.
            // Holding the shared lock keeps delete, install and save together against other
            // holders.
            synchronized (BundleHelper.lock) {
                BundleHelper.deleteBundle(context, bundleInfo.bundleName);
                if (!BundleHelper.installBundle(context, bundleInfo, bytes)) {
                    // Goes through this class's onFailure, which prints and forwards the error,
                    // and the info file is not written.
                    onFailure(new IOException("install bundle failed"));
                    return;
                }
                // 保存新的bundle信息
                BundleHelper.saveBundleInfo(context, bundleInfo);
            }
            if (listener != null) {
                listener.onSuccess(bundleInfo);
            }
        } else {
            if (listener != null) {
                listener.onFailure(new RuntimeException("download bundle failed"));
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        if (listener != null) {
            listener.onFailure(e);
        }
    }
}
