/*
 * Drives the sign flow for a view. It fetches sign status and sign info from the sign server,
 * starts signing, cancelling and status queries through the sign API, and switches automatic
 * payment on or off. Each request gets a small callback object that holds this presenter; those
 * callbacks read its package-private fields and route results back here. sign stores the bind type
 * and SignInfo that later retries and status refreshes reuse. Silent mode is passed to the sign
 * API and stops the finish step from closing the activity.
 */
package com.didi.payment.sign.signflow;

import android.text.TextUtils;

import com.didi.payment.sign.R;
import com.didi.payment.sign.callback.SignContract;
import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.track.SignTracker;
import com.didi.payment.sign.sdk.open.ISignApi;
import com.didi.payment.sign.sdk.open.SignApiFactory;
import com.didi.payment.sign.sdk.open.param.CancelSignParam;
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.ISignResultCallback;
import com.didi.payment.sign.server.SignServer;
import com.didi.payment.sign.server.SignServerImpl;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.utils.SignDialogUtils;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertController;

import org.json.JSONObject;

public class SignPresenter implements SignContract.Presenter {

    SignContract.View view;
    private SignServer signServer;
    private ISignApi signApi;

    /**
     * Holds the last SignInfo passed to sign, which ResignCallback and QueryStatusRetryCallback
     * read. It stays null until sign runs.
     */
    SignInfo signInfo;
    /**
     * Holds the bind type of the latest sign call or status fetch. It is reused whenever a success
     * result, a cancel or an info fetch triggers a status refresh.
     */
    int bindType;
    private ISignResultCallback signListener;
    boolean silent;
    /**
     * Used as the query's cmbParam when a status query is retried.
     */
    int cmbParam;

    /**
     * The server client is built from the view's context and parms, and the sign API comes from
     * SignApiFactory. isSilence is kept for every later sign call and for
     * SignFlowCallback.onFinish.
     */
    public SignPresenter(SignContract.View view, KFSignParms parms, boolean isSilence) {
        this.view = view;
        this.signServer = new SignServerImpl(view.getContext(), parms);
        this.signApi = SignApiFactory.create();
        this.silent = isSilence;
    }

    @Override
    public void setSignListener(ISignResultCallback listener) {
        this.signListener = listener;
    }

    @Override
    public void fetchSignStatus(int source) {
        // source is stored so that later refreshes, after a sign, cancel or info result, ask for
        // the same bind type.
        this.bindType = source;
        signServer.getSignStatus(true, source, new SignStatusCallback(this));
    }

    @Override
    public void fetchSignInfo(int channelId) {
        view.showLoading(view.getContext().getString(R.string.wallet_toast_loading_wait));
        signServer.getSignInfo(channelId, new SignInfoCallback(this));
    }

    @Override
    public void sign(SignInfo signInfo, int bindType) {
        SignParam param = new SignParam();
        param.channelId = signInfo.channelId;
        param.upgradeChannelId = signInfo.upgradeChannelId;
        param.bindType = bindType;
        // The bind type and signInfo are saved before the SDK call so that the result handlers and
        // retry dialogs can replay this request.
        this.bindType = bindType;
        view.showLoading(view.getContext().getString(R.string.wallet_toast_sign_going));
        this.signInfo = signInfo;
        signApi.sign(view.getActivity(), param, new SignFlowCallback(this), silent);
    }

    @Override
    public void cancelSign(int channelId) {
        CancelSignParam param = new CancelSignParam();
        param.channelId = channelId;
        view.showLoading(view.getContext().getString(R.string.wallet_toast_loading));
        // The callback keeps both the channel id, for a retry, and the param, for the survey URL.
        signApi.cancelSign(view.getContext(), param, new CancelSignCallback(this, param, channelId));
    }

    @Override
    public void setAutoPay(AutoPayInfo payInfo, boolean open) {
        // A null payInfo is ignored, and no request goes to the server.
        if (payInfo == null) {
            return;
        }
        signServer.setAutoPay(payInfo.id, open, new AutoPayCallback(this, payInfo, open));
    }

    /**
     * Reruns the status query after a -3 result. message and data come from that original result
     * and are passed to QueryStatusCallback as fallbackMessage and fallbackExtra.
     */
    final void queryStatus(int channelId, int cmbParam, final String message, final String data) {
        QuerySignStatusParam statusParam = new QuerySignStatusParam();
        statusParam.channelId = channelId;
        statusParam.cmbParam = cmbParam;
        view.showLoading(view.getContext().getString(R.string.wallet_toast_sign_result_loading), false);
        signApi.querySignStatus(view.getContext(), statusParam, new QueryStatusCallback(this, data, message));
    }

    /**
     * Turns an SDK result code into UI. Code 0 refreshes status, notifies the listener and toasts
     * any message; 1 shows a message dialog; -2 offers to sign again; -3 offers a new status
     * query; -4 shows a confirm dialog that closes the activity; -5 shows an error toast; -6 shows
     * a URL dialog; -7 to -9 show an info dialog. Any other code only hides the loading indicator.
     */
    final void handleSignResult(int errorCode, String errorMessage, String extra) {
        view.hideLoading();
        if (errorCode == 0) {
            fetchSignStatus(bindType);
            if (signListener != null) {
                signListener.onSignSuccess();
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastHelper.showInfo(view.getActivity(), errorMessage);
            }
        } else if (errorCode == 1) {
            // For codes 1 and -2, nothing is shown when the message is empty.
            if (!TextUtils.isEmpty(errorMessage)) {
                SignDialogUtils.showMessageDialog(view.getActivity(), errorMessage);
            }
        } else if (errorCode == -2) {
            if (!TextUtils.isEmpty(errorMessage)) {
                SignDialogUtils.showRetryConfirmDialog(view.getActivity(), errorMessage, new ResignCallback(this));
            }
        } else if (errorCode == -3) {
            if (signInfo != null) {
                SignTracker.trackError(signInfo.channelId, errorMessage);
            }
            try {
                // extra must be a JSON object with string fields title and content. A missing
                // field or invalid JSON throws, and the catch shows errorMessage in an info dialog
                // instead. For example, {"title":"T","content":""} still shows the dialog, because
                // the method returns early only when both fields are empty.
                JSONObject error = new JSONObject(extra);
                String title = error.getString("title");
                String subMessaeg = error.getString("content");
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subMessaeg)) {
                    return;
                }
                // Confirming starts a new status query, keeping the original errorMessage and
                // extra as fallbacks in case the reply comes back empty.
                SignDialogUtils.showTitledConfirmDialog(view.getActivity(), title, subMessaeg, new QueryStatusRetryCallback(this, errorMessage, extra));
            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(errorMessage)) {
                    SignDialogUtils.showIconDialog(view.getActivity(), errorMessage, AlertController.IconType.INFO);
                }
            }
        } else if (errorCode == -4) {
            SignDialogUtils.showConfirmDialog(view.getActivity(), errorMessage, new CloseActivityCallback(this));
        } else if (errorCode == -5) {
            ToastHelper.showError(view.getContext(), errorMessage);
        } else if (errorCode == -6) {
            // If extra is not JSON or has no url field, the dialog still opens, with an empty URL.
            String authUrl = "";
            try {
                JSONObject error = new JSONObject(extra);
                authUrl = error.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            SignDialogUtils.showUrlDialog(view.getActivity(), errorMessage, authUrl);
        } else if (errorCode == -7
                || errorCode == -8
                || errorCode == -9) {
            SignDialogUtils.showIconDialog(view.getActivity(), errorMessage, AlertController.IconType.INFO);
        }
    }
}
