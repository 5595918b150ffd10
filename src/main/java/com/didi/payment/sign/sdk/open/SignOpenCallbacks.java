/*
 * Nests three listeners: ResultListener carries a step's end code, StatusListener adds reset and
 * finish, and SignCallback adds the page's start and finish. SignApiImpl.FlowListener maps reset
 * to onStart and finish to onFinish.
 */
package com.didi.payment.sign.sdk.open;

/**
 * The sign SDK's callbacks to its caller.
 */
public interface SignOpenCallbacks {

    /**
     * A sign, poll or cancel step's end: code 0 done, 1 already signed, negative a failure
     * (-2 refused, -3 not signed, -4 signed out, -5 network); uiData carries a dialog's JSON.
     */
    interface ResultListener {
        void onResult(int code, String msg, String uiData);
    }

    /** A sign flow's listener, told when the flow starts over and when it hands off to the channel. */
    interface StatusListener extends ResultListener {
        void reset();

        void finish();
    }

    /** A sign flow seen from its page: it starts waiting on the result, ends with one, finishes. */
    interface SignCallback extends ResultListener {
        void onStart();

        void onFinish();
    }
}
