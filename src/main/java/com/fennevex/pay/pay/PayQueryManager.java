/*
 * One shared instance sends the result query through FinPayNetManager and hands the answer to
 * whichever QueryCallback is set when the answer arrives. startQuery can be called again, as
 * PayController.reload does.
 */
package com.fennevex.pay.pay;

import com.fennevex.pay.pay.net.FinPayNetManager;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;

/**
 * Asks the server how the payment ended and tells the query callback: success when the answer's
 * status is 1, a failure with the server's errno, or a query error when no answer came or the
 * payment is still under way.
 */
public final class PayQueryManager {
    private static final PayQueryManager INSTANCE = new PayQueryManager();
    /**
     * Only one callback is held; setting another replaces it, and with null the answers are
     * dropped.
     */
    private QueryCallback queryCallback;

    public interface QueryCallback {
        void onQueryError(int errno, String errmsg);

        void onFailure(int errno, String errmsg);

        void onSuccess();
    }

    private PayQueryManager() {
    }

    public static PayQueryManager getInstance() {
        return INSTANCE;
    }

    public void setQueryCallback(QueryCallback callback) {
        this.queryCallback = callback;
    }

    public void startQuery() {
        FinPayNetManager.getInstance().queryPayResult(new FinPayNetManager.VerifyCallback() {
            @Override
            public void onSuccess(FinPayVerifyBaseResponse response) {
                // Read when the answer arrives, not when the query starts, so a callback set or
                // cleared in the meantime decides who hears it.
                if (queryCallback == null) {
                    return;
                }
                if (!response.isSuccess()) {
                    queryCallback.onFailure(response.errno, response.errmsg);
                } else if (response.data != null && response.data.optInt("status") == 1) {
                    queryCallback.onSuccess();
                } else {
                    queryCallback.onQueryError(response.errno, response.errmsg);
                }
            }

            @Override
            public void onError(int errno, String errmsg) {
                if (queryCallback != null) {
                    queryCallback.onQueryError(errno, errmsg);
                }
            }
        });
    }
}
