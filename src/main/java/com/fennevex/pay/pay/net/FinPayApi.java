/*
 * Declares the RPC calls for the password and payment flow, all posted under /finpay/verify with a
 * 30-second timeout. Each call sends one map as its request body, serialized with Gson, and hands
 * the raw answer text back as a String. Parsing that text is left to the callers. The callback is
 * delivered on the main thread, so callers can touch views in it directly.
 */
package com.fennevex.pay.pay.net;

import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

/** FinPay's password and payment paths; answers come back as their json text. */
@Path(value = "/finpay/verify")
@Timeout(value = 30000L)
@Serialization(value = GsonSerializer.class)
@Deserialization(value = StringDeserializer.class)
public interface FinPayApi extends RpcService {

    /**
     * Fetches the password page's control info; the caller adds the kept key's version.
     */
    @Path(value = "/ctrlInfo")
    Object ctrlInfo(@BodyParameter(value = "") Map<String, Object> params,
                    @TargetThread(value = ThreadType.MAIN) RpcService.Callback<String> callback);

    /**
     * Asks for a new encryption key for the password.
     */
    @Path(value = "/encKey")
    Object encKey(@BodyParameter(value = "") Map<String, Object> params,
                  @TargetThread(value = ThreadType.MAIN) RpcService.Callback<String> callback);

    /**
     * Prices an order for the chosen card and coupon.
     */
    @Path(value = "/payInfo")
    Object payInfo(@BodyParameter(value = "") Map<String, Object> params,
                   @TargetThread(value = ThreadType.MAIN) RpcService.Callback<String> callback);

    /**
     * Pays with the token the password check returned.
     */
    @Path(value = "/pay")
    Object pay(@BodyParameter(value = "") Map<String, Object> params,
               @TargetThread(value = ThreadType.MAIN) RpcService.Callback<String> callback);

    /**
     * Asks how the last payment ended.
     */
    @Path(value = "/payQuery")
    Object payQuery(@BodyParameter(value = "") Map<String, Object> params,
                    @TargetThread(value = ThreadType.MAIN) RpcService.Callback<String> callback);

    /**
     * Sends the encrypted password together with the version of the key used.
     */
    @Path(value = "/password")
    Object verifyPassword(@BodyParameter(value = "") Map<String, Object> params,
                          @TargetThread(value = ThreadType.MAIN) RpcService.Callback<String> callback);
}
