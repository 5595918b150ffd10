/*
 * Stand-in for Alipay's PayTask (Alipay's SDK is not served; billing is not rebuilt). pay() answers
 * as Alipay does when the user leaves without paying (resultStatus 6001); only a test's own call to
 * setNextResult may make it answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={user cancelled};result={}";
    private static volatile String nextResult;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call; the reply is one for the next pay() only. */
    public synchronized String pay(String orderInfo, boolean showLoading) {
        // Ignores orderInfo and showLoading and shows no payment screen, unlike Alipay's PayTask.
        String result = nextResult != null ? nextResult : UNPAID;
        nextResult = null;
        return result;
    }

    /** For a test only: the raw result string the next pay() returns. */
    public static void setNextResult(String result) {
        nextResult = result;
    }
}
