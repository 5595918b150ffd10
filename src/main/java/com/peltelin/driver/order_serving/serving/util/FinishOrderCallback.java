/*
 * Interprets the finish-order reply for FinishOrderHelper, reading its activity, orderInfo and
 * bundle and calling its success and fail handlers. A transport failure goes to handleFinishFail
 * with false, and any errno other than 0 or 13059 goes there with true. Errno 0 with a complete
 * bargain-intercept block shows a detour dialog instead of finishing directly.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.detour.DetourDialogFactory;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.request.ResponseCallback;
import com.peltelin.driver.util.StringUtils;

class FinishOrderCallback extends ResponseCallback<NOrderFinishResponse> {

    final FinishOrderHelper helper;

    FinishOrderCallback(FinishOrderHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(String oid, BaseNetResponse result) {
        helper.handleFinishFail(result, false);
    }

    @Override
    public void onSuccess(String oid, NOrderFinishResponse response) {
        ApiLogger.getInstance().info("FinishOrderUtil onReceiveResponse ");
        // Loading is hidden before the null check, so a null reply clears the spinner but triggers
        // neither handler.
        LoadingHelper.hideLoading();

        if (response == null) {
            return;
        }
        // 成功走成功，失败走失败流程
        if (response.errno == 0) {
            // All four intercept fields must be present; if any is missing, the finish completes
            // through handleFinishSuccess.
            if (response.data != null && response.data.bargainInterceptInfo != null &&
                    !StringUtils.isEmpty(response.data.bargainInterceptInfo.strategyType) &&
                    response.data.bargainInterceptInfo.leftData != null &&
                    response.data.bargainInterceptInfo.rightData != null) {
                // 有绕路拦截信息时先弹出绕路确认框
                DetourDialogFactory.create(response.data.bargainInterceptInfo, helper.orderInfo, helper.bundle)
                        .show(helper.activity.getSupportFragmentManager(), "DetourDialogFragment");
            } else {
                helper.handleFinishSuccess(response);
            }
        } else if (response.errno == 13059) {
            // 特殊处理13059问题
            LoadingHelper.handleSpecialError(helper.activity, response, requestTag);
        } else {
            helper.handleFinishFail(response, true);
        }

    }

}
