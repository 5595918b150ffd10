/*
 * The foundation rpc library implements this interface. queryBankCardInfo posts the params map as
 * a Gson body and delivers the parsed BankCardInfo to the callback on the main thread.
 */
package com.didi.payment.sign.server;

import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** The payment settings' bank card, asked of the pay server with the user's token. */
public interface PaymentSignService extends RpcService {

    /**
     * The full path sits on the method, and this interface declares no interceptor or timeout,
     * unlike SignServerApi.
     */
    @Path(value = "/web_wallet/passenger/bankCardInfo")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    Object queryBankCardInfo(@BodyParameter(value = "") Map<String, Object> params,
                             @TargetThread(value = ThreadType.MAIN) RpcService.Callback<BankCardInfo> callback);
}
