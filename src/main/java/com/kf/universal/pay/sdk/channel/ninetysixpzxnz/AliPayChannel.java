/*
 * Implements the Alipay channel: pay runs the SDK call on a new thread through PayRunnable, while
 * sign and verify open the given URL with an ACTION_VIEW intent. Every pay outcome and every
 * failure path goes through onResult, which wraps the code in an AliPayResult and posts a
 * CallbackRunnable to the main looper. CallbackRunnable reads the callback field only when it
 * runs, so calling removeCallback before then drops the result. A successful sign or verify launch
 * reports nothing here.
 */
package com.kf.universal.pay.sdk.channel.ninetysixpzxnz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.util.PackageUtils;

public class AliPayChannel implements AliPayApi {

    private static final String TAG = "AliPay";
    private Context context;
    /**
     * Package-private so CallbackRunnable can read it when the result is delivered.
     */
    AliPayCallback callback;

    public AliPayChannel(Context context) {
        this.context = context;
    }

    @Override
    public void pay(final Activity activity, final String payString) {
        // A null or empty order string reports CODE_UNKNOWN without starting a thread.
        if (TextUtils.isEmpty(payString)) {
            LogUtil.fi(TAG, "Ali pay failure");
            onResult(AliPayResult.CODE_UNKNOWN);
            return;
        }
        Runnable payRunnable = new PayRunnable(this, activity, payString);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void sign(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            LogUtil.fi(TAG, "Ali sign failure");
            onResult(AliPayResult.CODE_UNKNOWN);
            return;
        }
        try {
            Uri uri = Uri.parse(signUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Needed because the stored context may not be an Activity; starting without it from
            // such a context throws, and the catch below turns that into CODE_UNKNOWN.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogUtil.fi(TAG, "Ali sign signUrl = " + signUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali sign failure");
            onResult(AliPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void verify(Context context, String verifyUrl) {
        if (context == null || TextUtils.isEmpty(verifyUrl)) {
            LogUtil.fi(TAG, "Ali verify failure");
            onResult(AliPayResult.CODE_UNKNOWN);
            return;
        }
        try {
            Uri uri = Uri.parse(verifyUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogUtil.fi(TAG, "Ali verify verifyUrl = " + verifyUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali verify failure");
            onResult(AliPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public boolean isAppInstalled() {
        if (context == null) {
            return false;
        }
        boolean isInstalled = PackageUtils.isAppInstalled(context, AliPayConstants.PACKAGE_NAME);
        LogUtil.fi(TAG, "Ali isAppInstalled = " + isInstalled);
        return isInstalled;
    }

    @Override
    public void setCallback(AliPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void removeCallback() {
        this.callback = null;
    }

    /**
     * Callers may omit the message; only the first vararg is used, and with none errStr keeps
     * AliPayResult's empty default.
     */
    void onResult(int code, String... errStr) {
        AliPayResult aliPayResult = new AliPayResult();
        aliPayResult.resultCode = code;
        if (errStr != null && errStr.length >= 1) {
            aliPayResult.errStr = errStr[0];
        }
        LogUtil.fi(TAG, "Ali onAliPayResult errCode = " + aliPayResult.resultCode + " errStr =  " + aliPayResult.errStr);
        // Posting to the main looper puts the callback on the UI thread even when PayRunnable
        // calls this from its background thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new CallbackRunnable(this, aliPayResult));
    }

}
