/*
 * Runs three web-page flows: credit authentication, password setup and password-free contract
 * setup. Each one reports its result through a callback that the caller supplies. Each start
 * method checks that the activity is alive, registers a close-page callback on the HebeSdk
 * singleton, and then opens FusionWebActivity with the url. The registered callback runs when the
 * page reports closing. It reads one key from the returned JSON and maps it to onSuccess or
 * onFailure. The callback is registered before the launch, so it is already in place when the page
 * closes.
 */
package com.garmetro.finance.hebe.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.onehybrid.FusionWebActivity;
import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.IHebeCallBack;

import org.json.JSONObject;

public class HebeAuthUtils {

    public static void startCreditAuth(Activity activity, String url, final CreditCallBack creditCallback) {
        // When the activity is not alive, nothing is registered or launched and the caller's
        // callback never fires.
        if (!DeviceUtils.isActivityAlive(activity)) {
            return;
        }
        IHebeCallBack.ClosePageCallBack callBack = new IHebeCallBack.ClosePageCallBack() {
            @Override
            public void onClosePage(JSONObject params) {
                if (creditCallback == null) {
                    return;
                }
                // optString returns an empty string for a missing key, so a null payload, a
                // missing key and an empty value all count as failure.
                if (params == null || TextUtils.isEmpty(params.optString("hebeFaceSessionId"))) {
                    creditCallback.onFailure();
                } else {
                    creditCallback.onSuccess(params.optString("hebeFaceSessionId"));
                }
            }
        };
        HebeSdk.getInstance().setClosePageCallBack(callBack);
        openWebPage(activity, url);
    }

    public static void startSetPassword(Activity activity, String url, final SetPwdCallBack setPwdCallback) {
        if (!DeviceUtils.isActivityAlive(activity)) {
            return;
        }
        IHebeCallBack.ClosePageCallBack callBack = new IHebeCallBack.ClosePageCallBack() {
            @Override
            public void onClosePage(JSONObject params) {
                if (setPwdCallback == null) {
                    return;
                }
                // Same rule as credit authentication, keyed on hebePasswordSessionId.
                if (params == null || TextUtils.isEmpty(params.optString("hebePasswordSessionId"))) {
                    setPwdCallback.onFailure();
                } else {
                    setPwdCallback.onSuccess(params.optString("hebePasswordSessionId"));
                }
            }
        };
        HebeSdk.getInstance().setClosePageCallBack(callBack);
        openWebPage(activity, url);
    }


    public static void startFreePassword(Activity activity, String url, final FreePwdCallBack freePwdCallback) {
        if (!DeviceUtils.isActivityAlive(activity)) {
            return;
        }
        IHebeCallBack.ClosePageCallBack callBack = new IHebeCallBack.ClosePageCallBack() {
            @Override
            public void onClosePage(JSONObject params) {
                if (freePwdCallback == null) {
                    return;
                }
                // A missing or empty status fails outright; a present status must still equal "1"
                // exactly, so "0" or "01" also fail.
                if (params == null || TextUtils.isEmpty(params.optString("hebeCreateContractStatus"))) {
                    freePwdCallback.onFailure();
                } else {

                    //1 成功 非 1 都是失败
                    if (TextUtils.equals("1", params.optString("hebeCreateContractStatus"))){
                        freePwdCallback.onSuccess();
                    }else{
                        freePwdCallback.onFailure();
                    }
                }
            }
        };
        HebeSdk.getInstance().setClosePageCallBack(callBack);
        openWebPage(activity, url);
    }



    private static void openWebPage(Activity activity, String url) {
        if (!DeviceUtils.isActivityAlive(activity)) {
            return;
        }
        Intent intent = new Intent(activity, FusionWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(HebeSdk.EXTRA_AWAITED_PAGE, true);
        activity.startActivity(intent);
    }

    /**
     * 信用认证回调
     */
    public interface CreditCallBack {
        /**
         * Receives the hebeFaceSessionId value from the closed page, never an empty string.
         */
        void onSuccess(String dcepFaceSessionId);

        void onFailure();
    }

    /**
     * 设置密码 回调
     */
    public interface SetPwdCallBack {
        /**
         * Receives the hebePasswordSessionId value, never an empty string.
         */
        void onSuccess(String dcepPasswordSessionId);

        void onFailure();
    }

    /**
     * 免密设置 回调
     */
    public interface FreePwdCallBack {
        /**
         * Called only when hebeCreateContractStatus equals "1".
         */
        void onSuccess();

        void onFailure();
    }
}
