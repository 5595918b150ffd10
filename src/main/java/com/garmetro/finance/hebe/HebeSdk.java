/*
 * A singleton holding one session at a time: each start call stores the params and callback,
 * clears the contract info and opens HebeBaseActivity with the page key for contract, identity or
 * pay. Screens read the session through the getters and report through the notify methods or
 * close, which call the stored callback. A new start replaces the earlier params and callback, so
 * only the latest flow hears results. The web-page close callback fires once, and only for intents
 * marked with EXTRA_AWAITED_PAGE.
 */
package com.garmetro.finance.hebe;

import android.app.Activity;
import android.content.Intent;

import com.garmetro.finance.hebe.activity.HebeBaseActivity;
import com.garmetro.finance.hebe.net.ContractApi;
import com.garmetro.finance.hebe.net.HebeCallback;
import com.garmetro.finance.hebe.net.response.HebeContractInfo;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import org.json.JSONObject;

/**
 * Entry of the Hebe pay SDK: the host starts the auto-pay contract sheet, the identity check or
 * the pay progress screen, each in a HebeBaseActivity, and hears the outcome on its callbacks.
 */
public final class HebeSdk {
    /** Marks the intent of the web page whose close a Hebe flow waits for. */
    public static final String EXTRA_AWAITED_PAGE = "hebe_awaited_page";
    /**
     * Created eagerly; all session state lives in this one instance for the process.
     */
    private static final HebeSdk INSTANCE = new HebeSdk();

    private HebePayParams payParams;
    private HebeContractInfo contractInfo;
    private HebeOrderInfo orderInfo;
    private IHebeCallBack callback;
    private IHebeCallBack.ContractCallBack contractCallback;
    private IHebeCallBack.ClosePageCallBack closePageCallBack;
    /**
     * Set from outside through setHostActivity; start and close do not touch it.
     */
    private Activity hostActivity;

    private HebeSdk() {
    }

    public static HebeSdk getInstance() {
        return INSTANCE;
    }

    /** Queries the contract status, then shows the contract sheet with it. */
    public void startContract(final Activity activity, HebePayParams params, IHebeCallBack callback,
                              IHebeCallBack.ContractCallBack contractCallback) {
        // start runs first, so the status query's callbacks already see the new session's
        // callback.
        start(params, callback);
        this.contractCallback = contractCallback;
        // Turned off before the query, so the status check shows no loading dialog.
        ContractApi.getInstance().setShowLoading(false);
        ContractApi.getInstance().queryContractStatus(new HebeCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // A positive and a negative answer both open the sheet; only a request error skips
                // it and ends the flow with "2" on the new callback.
                open(activity, HebeBaseActivity.PAGE_CONTRACT, null);
            }

            @Override
            public void onFailure(Object result) {
                open(activity, HebeBaseActivity.PAGE_CONTRACT, null);
            }

            @Override
            public void onError() {
                getCallback().notifyResult("2");
            }
        });
    }

    /** The identity check before paying actualAmount (fen); bizInfo is the server's JSON of texts. */
    public void startIdentityVerify(Activity activity, HebePayParams params, long actualAmount, String bizInfo,
                                    IHebeCallBack callback) {
        start(params, callback);
        Intent intent = new Intent();
        // The amount and the texts travel as intent extras; open copies them before adding the
        // page key.
        intent.putExtra(HebeBaseActivity.EXTRA_AMOUNT, actualAmount);
        intent.putExtra(HebeBaseActivity.EXTRA_BIZ_INFO, bizInfo);
        open(activity, HebeBaseActivity.PAGE_IDENTITY, intent);
    }

    /** Pays the order of params and shows the progress until the pay result is final. */
    public void startPay(Activity activity, HebePayKfParams params, IHebeCallBack callback) {
        start(params, callback);
        open(activity, HebeBaseActivity.PAGE_PAY, null);
    }

    /**
     * Pays as startPay does, telling callBack the outcome: a finished payment or a result "1" is
     * paid, a failed identity check or a result "2" failed, and a closed page cancelled.
     */
    public void pay(Activity activity, HebePayKfParams params, final IHebeCallBack.PayCallBack callBack) {
        startPay(activity, params, new IHebeCallBack() {
            @Override
            public void notifyResult(String status) {
                // Any status other than "1", e.g. "2" or "0", counts as failed.
                if ("1".equals(status)) {
                    callBack.onSuccess();
                } else {
                    callBack.onFailed();
                }
            }

            // A passed identity check is not reported to callBack; only a failed one ends the pay
            // call.
            @Override
            public void onVerifySuccess(String sessionId) {
            }

            @Override
            public void onVerifyFail() {
                callBack.onFailed();
            }

            @Override
            public void onPayFinish() {
                callBack.onSuccess();
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }
        });
    }

    private void start(HebePayParams params, IHebeCallBack callback) {
        this.payParams = params;
        this.callback = callback;
        // Contract info of an earlier session is dropped, so a new flow never reads it.
        this.contractInfo = null;
    }

    private void open(Activity activity, String page, Intent extras) {
        Intent intent = new Intent(activity, HebeBaseActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The page key is put after the extras, so an extra with the same key cannot override the
        // chosen page.
        intent.putExtra(HebeBaseActivity.EXTRA_PAGE, page);
        activity.startActivity(intent);
    }

    public HebePayParams getPayParams() {
        return payParams;
    }

    public HebeContractInfo getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(HebeContractInfo contractInfo) {
        this.contractInfo = contractInfo;
    }

    public HebeOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public IHebeCallBack getCallback() {
        return callback;
    }

    public IHebeCallBack.ContractCallBack getContractCallback() {
        return contractCallback;
    }

    public void setClosePageCallBack(IHebeCallBack.ClosePageCallBack closePageCallBack) {
        this.closePageCallBack = closePageCallBack;
    }

    /**
     * A hosted web page (opened with the intent page) closed with its JSON (null when it gave none):
     * the flow that opened it hears it, once; the close of a page that no flow opened is no answer.
     */
    public void onClosePage(Intent page, JSONObject params) {
        // The close of a page without the marker is ignored and leaves the waiting callback in
        // place.
        if (!page.getBooleanExtra(EXTRA_AWAITED_PAGE, false)) {
            return;
        }
        IHebeCallBack.ClosePageCallBack last = closePageCallBack;
        // Cleared before the call, so a second close hears nothing and the callback may register
        // the next one inside onClosePage.
        closePageCallBack = null;
        if (last != null) {
            last.onClosePage(params);
        }
    }

    /** The page on screen, for the loading dialog of requests. */
    public Activity getHostActivity() {
        return hostActivity;
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /** After the sign page: the contract status decides the result, "1" open or "2" not. */
    void handleSignResult(Activity activity) {
        // Reports on the stored callback of the session: only a positive status gives "1", while a
        // negative answer or a request error gives "2".
        ContractApi.getInstance().queryContractStatus(new HebeCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                getCallback().notifyResult("1");
            }

            @Override
            public void onFailure(Object result) {
                getCallback().notifyResult("2");
            }

            @Override
            public void onError() {
                getCallback().notifyResult("2");
            }
        });
    }

    public void notifySuccess(String sessionId) {
        // These forward to the callback of the latest start; they need a started session, since
        // the callback is used without a null check.
        callback.onVerifySuccess(sessionId);
    }

    public void notifyFail() {
        callback.onVerifyFail();
    }

    public void notifyFinish() {
        callback.onPayFinish();
    }

    public void notifyCancel() {
        callback.onCancel();
    }

    /** The user closed a page: the session is cancelled and its state dropped. */
    public void close() {
        // Params, contract info and the page-close callback are cleared before onCancel runs, so
        // the callback sees an emptied session.
        IHebeCallBack last = callback;
        payParams = null;
        contractInfo = null;
        closePageCallBack = null;
        if (last != null) {
            last.onCancel();
        }
    }
}
