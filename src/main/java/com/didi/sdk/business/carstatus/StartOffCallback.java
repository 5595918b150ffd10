/*
 * Handles the reply to a start-off request. A success marks the driver online; any other errno
 * goes to the manager's intercept handling or to the login-expired flow. The loading indicator is
 * dismissed on every path, in both failure and success.
 */
package com.didi.sdk.business.carstatus;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DriverStatusMonitor;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;

class StartOffCallback implements NetCallback<OnlineStateServiceProvider.SetOnlineStatusResponse> {
    final CarStatusManager owner;

    StartOffCallback(CarStatusManager manager) {
        this.owner = manager;
    }

    @Override
    public void onFailure(String reqId, BaseNetResponse errInfo) {
        // finishStartOff(null) runs on every failure, even when errInfo is null; only the toast
        // and the log need errInfo.
        this.owner.finishStartOff(null);
        LoadingService.getInstance().dismissLoading();
        if (errInfo != null) {
            ToastService.getInstance().showToast(errInfo.errmsg);
            StringBuilder sb = new StringBuilder();
            sb.append("startOff | errno |");
            sb.append(errInfo.errno);
            sb.append("| errMsg: ");
            sb.append(errInfo.errmsg);
            ApiLogger.getInstance().logInfo(sb.toString());
        }
    }

    @Override
    public void onSuccess(String reqId, OnlineStateServiceProvider.SetOnlineStatusResponse response) {
        if (response != null) {
            // errno 0 is success, and 13004 goes to the login-expired handler. Any other errno
            // goes to handleIntercept as a start-off, with an InterceptHandler built from this
            // response. A null response skips all three branches.
            if (response.errno == 0) {
                CarStatusManager.getInstance().setOnline(true);
                DriverStatusMonitor.getInstance().onStatusCode(9999);
                this.owner.finishStartOff(response);
                ApiLogger.getInstance().logInfo("startOff | success");
            } else if (response.errno != 13004) {
                this.owner.handleIntercept(true, response, this.owner.new InterceptHandler(response));
            } else {
                LoginService.getInstance().handleLoginExpired();
            }
        }
        LoadingService.getInstance().dismissLoading();
    }
}
