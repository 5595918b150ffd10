/*
 * Handles the outcome of a cancel-sign call started by SignPresenter.cancelSign, hiding the
 * loading indicator first. A zero code either opens a follow-up page built from the URL in the
 * result, or refreshes the sign status and shows a toast. Code -5 shows an error toast, -2 shows a
 * retry dialog, and any other code does nothing more.
 */
package com.didi.payment.sign.signflow;

import android.text.TextUtils;

import com.didi.payment.base.utils.AppUtils;
import com.didi.payment.sign.sdk.open.SignOpenCallbacks;
import com.didi.payment.sign.sdk.open.param.CancelSignParam;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.utils.SignDialogUtils;
import com.didi.sdk.util.ToastHelper;
import com.google.gson.Gson;

class CancelSignCallback implements SignOpenCallbacks.ResultListener {
    final SignPresenter presenter;
    final CancelSignParam param;
    final int channelId;

    CancelSignCallback(SignPresenter presenter, CancelSignParam param, int channelId) {
        this.presenter = presenter;
        this.param = param;
        this.channelId = channelId;
    }

    @Override
    public void onResult(int errorCode, String errorMessage, String extra) {
        presenter.view.hideLoading();
        if (errorCode == 0) {
            SignCancelResult cancelResult = null;
            // extra is parsed as JSON only when it is non-empty; an empty extra leaves
            // cancelResult null, and control falls through to the status-refresh branch.
            if (!TextUtils.isEmpty(extra)) {
                cancelResult = new Gson().fromJson(extra, SignCancelResult.class);
            }
            if (cancelResult != null && !TextUtils.isEmpty(cancelResult.unsignSrveyUrl)) {
                // Three values are appended after a "#/?" fragment: the channel id from param, the
                // stored trip city id and the stored token.
                String url = cancelResult.unsignSrveyUrl + "#/?channelId=" + param.channelId + "&cityId=" + AppUtils.getStoredString(presenter.view.getContext(), "trip_city_id")
                        + "&token=" + AppUtils.getStoredValue(presenter.view.getContext(), "token");
                presenter.view.openUrl(url);
            } else {
                presenter.fetchSignStatus(presenter.bindType);
                ToastHelper.showInfo(presenter.view.getActivity(), errorMessage);
            }
        } else if (errorCode == -5) {
            ToastHelper.showError(presenter.view.getContext(), errorMessage);
        } else if (errorCode == -2) {
            // Confirming this dialog runs CancelRetryCallback, which calls cancelSign again with
            // the same channelId.
            SignDialogUtils.showCancelConfirmDialog(presenter.view.getActivity(), errorMessage, new CancelRetryCallback(this));
        }
    }
}
