/*
 * Handles the server's answer to a destination reply sent through ModifyDestinationPresenter. Both
 * outcomes clear the presenter's pending request and close its dialog. Success hands the response
 * to ModifyDestinationHelper. Failure shows an error toast, then calls contactHelpline or restarts
 * the countdown, depending on mode.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

class PresenterReplyCallback extends ModifyDestinationPresenter.ReplyCallback {
    final ModifyDestinationPresenter presenter;
    /**
     * Chosen by whoever creates the callback; only the value 2 is treated specially, on failure.
     */
    final int mode;

    PresenterReplyCallback(ModifyDestinationPresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void onSuccess(ModifyDestinationReplyResponse response) {
        ApiLogger.getInstance().info("ModifyDestinationPresenter -> onUpdateDestinationReplySuccess "+ response);
        // Cleared before anything else, so the presenter no longer holds a request once the reply
        // has come back.
        presenter.pendingRequest = null;
        presenter.dismissDialog();
        ModifyDestinationHelper.handleReplyResponse(response);
    }

    @Override
    public void onFailure(ModifyDestinationReplyResponse response) {
        ApiLogger.getInstance().info("ModifyDestinationPresenter -> onUpdateDestinationReplyFail "+ response);

        presenter.pendingRequest = null;
        presenter.dismissDialog();
        // A null response or an empty errmsg falls back to the local network-error string.
        String errMsg = response == null || TextUtil.isEmpty(response.errmsg) ?
                presenter.getContext().getString(R.string.driver_sdk_local_err_network) : response.errmsg;
        ToastService.getInstance().showToast(errMsg);

        // Mode 2 passes the failure to the listener's contactHelpline, while any other mode lets
        // the driver answer again.
        if (mode == 2) {
            presenter.listener.contactHelpline();
        } else {
            // 重新开启倒计时
            presenter.resumeCountdown();
        }
    }

}
