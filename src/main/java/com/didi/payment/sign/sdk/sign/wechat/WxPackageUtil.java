/*
 * Looks up the installed WeChat package's signing certificates and writes each one, lowercased, to
 * the log. It returns nothing and changes no state, so callers use it only to record diagnostics
 * when WeChat appears missing.
 */
package com.didi.payment.sign.sdk.sign.wechat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.didi.payment.sign.utils.LogUtil;

public class WxPackageUtil {
    private static final String TAG = "WXPackageUtil";

    public static void validateSignature(Context context) {

        try {
            LogUtil.fi(TAG, "validate WX signature start，");

            // A package that is not installed makes getPackageInfo throw NameNotFoundException.
            // That lands in the catch block, which logs one line and does not rethrow.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                LogUtil.fi(TAG, "WX packageInfo is null");
                return;
            }

            Signature[] signs = packageInfo.signatures;
            if (signs == null) {
                LogUtil.fi(TAG, "WX signatures is null");
                return;
            }

            for (Signature sign : signs) {
                LogUtil.fi(TAG, "check signature:" + sign.toCharsString().toLowerCase());
            }

        } catch (Exception e) {
            LogUtil.fi(TAG, "get WX packageInfo error");
        }
    }
}
