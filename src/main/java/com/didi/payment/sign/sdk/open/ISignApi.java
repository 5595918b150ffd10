/*
 * Callers get an implementation from SignApiFactory and call one of three entry points. None
 * returns a value; each reports only through the SignOpenCallbacks listener it is given.
 */
package com.didi.payment.sign.sdk.open;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.sdk.open.param.CancelSignParam;
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;
import com.didi.payment.sign.sdk.open.param.SignParam;

/**
 * The sign SDK's front: sign a channel's contract, cancel it, query it once.
 */
public interface ISignApi {
    /** silent: the caller's page stays open while the channel's app signs. */
    void sign(FragmentActivity activity, SignParam param, SignOpenCallbacks.SignCallback callback, boolean silent);

    /**
     * Answers once, through callback; the context is used to build the request.
     */
    void cancelSign(Context context, CancelSignParam param, SignOpenCallbacks.ResultListener callback);

    /**
     * Makes a single poll, so a contract still pending reports -3 rather than waiting.
     */
    void querySignStatus(Context context, QuerySignStatusParam param, SignOpenCallbacks.ResultListener callback);
}
