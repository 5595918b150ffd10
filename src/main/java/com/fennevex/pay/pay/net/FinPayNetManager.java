/*
 * Holds the shared state every FinPay request needs: the application context, the user's token and
 * the RPC service built in init. init must run before any request, because params() and api() read
 * those fields and are null until then. Each request builds its body from params(), then passes
 * its callback through answer(). answer() parses the text into a response and turns a network
 * failure into errno -1. The same sequence is used by FinPayServerFacade in this package.
 */
package com.fennevex.pay.pay.net;

import android.content.Context;

import com.didi.pay.R;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fennevex.pay.pay.VerifyManager;
import com.fennevex.pay.pay.model.pay.FinPayViewParams;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fennevex.pay.pay.util.OmegaUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * FinPay's requests for the user's token; a failed query is reported as an event with its order
 * and error number.
 */
public final class FinPayNetManager {
    /**
     * The base address the RPC service is bound to in init.
     */
    static final String HOST = "https://finpay-api.example";
    private static final FinPayNetManager INSTANCE = new FinPayNetManager();

    /** A request's answer, whatever its errno; onError when none came. */
    public interface VerifyCallback {
        void onSuccess(FinPayVerifyBaseResponse response);

        void onError(int errno, String errmsg);
    }

    /**
     * The next three fields are written only by init and stay null before it runs.
     */
    private Context context;
    private FinPayApi api;
    private String token;

    private FinPayNetManager() {
    }

    public static FinPayNetManager getInstance() {
        return INSTANCE;
    }

    /** The user (token) whose requests follow. */
    public void init(Context context, String token) {
        // The application context is kept so this singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.token = token;
        // A new service is built on every init, so calling init again replaces the token and the
        // service together.
        this.api = new RpcServiceFactory(this.context).newRpcService(FinPayApi.class, HOST);
    }

    FinPayApi api() {
        return api;
    }

    /**
     * Returns a fresh map on each call, so keys one request adds never leak into another. The
     * token is null if init was given null.
     */
    Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        return params;
    }

    public String getToken() {
        return token;
    }

    /** Pays with the token the password gave; the answer goes to VerifyManager's callback. */
    public void requestVerify(String payToken, String payTypeDetail) {
        Map<String, Object> params = params();
        params.put("pay_token", payToken);
        params.put("pay_type_detail", payTypeDetail);
        // VerifyManager's callback is looked up when the answer arrives, not when the request is
        // sent. If none is registered at that point, the answer is dropped.
        api.pay(params, answer(new VerifyCallback() {
            @Override
            public void onSuccess(FinPayVerifyBaseResponse response) {
                VerifyCallback callback = VerifyManager.getInstance().getVerifyCallback();
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(int errno, String errmsg) {
                VerifyCallback callback = VerifyManager.getInstance().getVerifyCallback();
                if (callback != null) {
                    callback.onError(errno, errmsg);
                }
            }
        }));
    }

    /** Prices the order with the selection (card and coupon, as json) under the cashier session. */
    public void requestPayInfo(FinPayViewParams order, String selectedDetail, String sessionId, VerifyCallback callback) {
        Map<String, Object> params = params();
        params.put("order_id", order.order_id);
        params.put("pay_amount", order.pay_amount);
        params.put("selected_detail", selectedDetail);
        params.put("session_id", sessionId);
        api.payInfo(params, answer(callback));
    }

    /** Asks how the payment just made ended. */
    public void queryPayResult(VerifyCallback callback) {
        api.payQuery(params(), answer(callback));
    }

    public void requestEncKey(VerifyCallback callback) {
        api.encKey(params(), answer(callback));
    }

    /**
     * Adapts a VerifyCallback to the RPC callback. Any answer text goes to onSuccess after parse,
     * and only a transport failure reaches onError.
     */
    RpcService.Callback<String> answer(final VerifyCallback callback) {
        return new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                // parse does not throw: text that is not JSON arrives here as errno -1. Callers
                // must therefore check isSuccess rather than assume onSuccess means the request
                // succeeded.
                callback.onSuccess(FinPayVerifyBaseResponse.parse(json));
            }

            @Override
            public void onFailure(IOException e) {
                // Uses -1, the same errno as an unparsable answer, with a localized network-error
                // message.
                callback.onError(-1, context.getString(R.string.fin_pay_network_error));
            }
        };
    }

    /**
     * Tracks an error event carrying the order, the errno and the channel id that addOmegaParams
     * adds.
     */
    public void reportError(String event, String orderId, int errno) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("errno", errno);
        OmegaUtils.addOmegaParams(params);
        OmegaUtils.trackEvent(event, params);
    }
}
