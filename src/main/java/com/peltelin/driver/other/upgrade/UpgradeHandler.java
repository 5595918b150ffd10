/*
 * Receives the integer codes that AppUpgradeManager and its worker tasks post, and runs the
 * matching step on the looper it was built with, which the manager supplies as the main looper.
 * Negative codes are failures. Most of them become a localized message passed to handleError,
 * while -5 instead offers a cancel or retry dialog. Positive codes 1, 3, 4 and 5 drive the loading
 * dialog and the download progress. Every branch logs the name of its code.
 */
package com.peltelin.driver.other.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.util.StringUtils;

class UpgradeHandler extends Handler {

    final AppUpgradeManager owner;

    UpgradeHandler(AppUpgradeManager appUpgradeManager, Looper looper) {
        super(looper);
        owner = appUpgradeManager;

    }

    @Override
    public void handleMessage(Message msg) {
        // Handler已被替换时丢弃该消息
        if (AppUpgradeManager.handlerHash != owner.handler.hashCode()) {
            owner.handler.removeMessages(msg.what);
            return;
        }
        // Case order does not matter in a Java switch: default sits between the error and progress
        // cases but only catches codes with no case of their own, such as 2 or -11, which also end
        // in handleError with the default text.
        switch (msg.what) {
            /* 获取本地APK文件名失败 */
            case -1:
                Log.i("rocapp", "ERROR_GET_LOCAL_APK_FILE_NAME");
                // Each error case maps one code to its own string resource; handleError then
                // resets the download state and shows the message when showUi is set.
                owner.handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_get_loacl_apk_file_name));
                break;
            /*获取本地APK文件MD5值失败*/
            case -2:
                Log.i("rocapp", "ERROR_GET_LOCAL_APK_MD5");
                owner.handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_get_loacl_apk_md5));
                break;
            /*向版本升级服务器请求版本信息失败*/
            case -3:
                Log.i("rocapp", "ERROR_REQUEST_APK_UPGRADE_MSG");
                owner.handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_request_apk_upgrade_msg));
                break;
            /*升级信息响应错误*/
            case -4:
                Log.i("rocapp", "ERROR_RESPONSE_APK_UPGRADE_MSG");
                owner.handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_response_apk_upgrade_msg));
                break;
            /**
             * 提示下载失败
             */
            case -5:
                Log.i("rocapp", "ERROR_DOWNLOAD_APK_ERROR");
                // Unlike the other errors, -5 does not call handleError, so downloading stays set
                // and the update dialog is kept. The user's choice goes to UpgradeDialogCallback,
                // and nothing is shown when no valid activity is on top.
                BaseRawActivity topActivity = RawActivity.getTopActivity();
                if (!ActivityUtil.isActivityInvalid(topActivity)) {
                    DialogService.getInstance()
                            .showDialog(topActivity, new DialogServiceProvider.DialogInfo.Builder()
                                            .setMessage(topActivity.getString(R.string.txt_error_upgrade))
                                            .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                                    .setType(2)
                                                    .setText(topActivity.getString(R.string.cancel))
                                                    .build())
                                            .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                                    .setType(1)
                                                    .setHighlight(true)
                                                    .setText(topActivity.getString(R.string.txt_upgrade_retry))
                                                    .build())
                                            .build(),
                                    new UpgradeDialogCallback(this));
                }
                break;
            /*下载中止*/
            case -6:
                Log.i("rocapp", "ERROR_DOWNLOAD_APK_STOP");
                owner.handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_download_apk_stop));
                break;
            /*APK文件被删除，下载取消*/
            case -7:
                Log.i("rocapp", "ERROR_DOWNLOAD_APK_DELETE");
                owner.handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_download_apk_delete));
                break;
            /*升级响应错误*/
            case -8:
                Log.i("rocapp", "ERROR_RESPONSE_APK_UPGRADE_ERROR");
                owner.handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_response_apk_upgrade_error));
                break;
            /*无剩余升级空间*/
            case -9:
                Log.i("rocapp", "ERROR_OTA_NO_ENOUGH_SPACE");
                owner.handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_ota_no_enough_space));
                break;
            /*OTA升级相关JNI错误*/
            case -10:
                Log.i("rocapp", "ERROR_OTA_JNI");
                owner.handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_ota_jni));
                break;
            /*默认错误*/
            default:
                Log.i("rocapp", "ERROR_DEFAULT");
                owner.handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_default));
                break;
            /*开始检查，显示loading*/
            case 1:
                // Replaces any existing loading dialog and shows nothing when showUi is false.
                owner.showLoadingDialog();
                Log.i("rocapp", "MSG_CHECK_LOADING_BEGIN");
                break;
            case 3:/*下载开始*/
                // Marks the download active and switches the update dialog, if any, into progress
                // mode.
                owner.onDownloadStart();
                Log.i("rocapp", "MSG_DOWNLOAD_APK_BEGIN");
                break;
            /*下载进行中*/
            case 4:
                // arg1 carries the file size and arg2 the bytes downloaded so far, matching the
                // parameters of onDownloadProgress(fileSize, downloadSize).
                int total = msg.arg1;
                int downLoad = msg.arg2;
                owner.onDownloadProgress(total, downLoad);
                Log.i("rocapp", "MSG_DOWNLOAD_APK_DOING");
                break;
            /*下载结束*/
            case 5:
                // Dismisses the update dialog, clears have_new_version and installs the file when
                // the url ends in apk.
                owner.onDownloadEnd();
                Log.i("rocapp", "MSG_DOWNLOAD_APK_END");
                break;
        }
    }

}
