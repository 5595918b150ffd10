/*
 * The contract of a bill card's presenter: getBillDetail starts the load, and the Interceptor set
 * before it is told the outcome through onBill or onBillFail and is handed the intents to start.
 */
package com.kf.universal.pay.biz.presenter;

import android.content.Intent;

import com.kf.universal.pay.sdk.method.model.BillInfo;

/**
 * The bill presenter's calls: load the bill, and the host that opens its pages.
 */
public interface IUniversalBillPresenter {

    /**
     * The host opens the pages the bill asks for and hears how the bill loaded.
     */
    interface Interceptor {
        void intercept(Intent intent);

        /**
         * Carries a request code so that the result of the started page can be matched when it
         * comes back.
         */
        void intercept(Intent intent, int requestCode);

        void onBill(BillInfo bill);

        void onBillFail();
    }

    void getBillDetail();

    void setInterceptor(Interceptor interceptor);
}
