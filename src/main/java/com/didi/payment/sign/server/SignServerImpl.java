/*
 * Each call starts from PayBaseParamUtil's common HTTP params, adds its own fields and hands the
 * map to the SignServerApi proxy. The proxy's callback then receives the parsed answer. The proxy
 * is built once per instance, against the host WalletHostUtil gives for the context.
 */
package com.didi.payment.sign.server;

import android.content.Context;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.utils.WalletHostUtil;
import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.server.bean.BaseResponse;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

/** The sign page's requests, on the wallet's common params. */
public class SignServerImpl implements SignServer {
    private final Context context;
    private final SignServerApi api;

    public SignServerImpl(Context context, KFSignParms parms) {
        this.context = context;
        // Built once here and reused by all three calls.
        this.api = new RpcServiceFactory(context).newRpcService(SignServerApi.class, WalletHostUtil.getHost(context));
    }

    @Override
    public void getSignStatus(boolean withAutoPay, int bindType, RpcService.Callback<SignStatus> callback) {
        HashMap<String, Object> params = PayBaseParamUtil.getHttpBaseParams(context);
        params.put("bind_type", bindType);
        // Booleans go over the wire as numbers: withAutoPay false sends with_auto_pay 0.
        params.put("with_auto_pay", withAutoPay ? 1 : 0);
        api.getSignStatus(params, callback);
    }

    @Override
    public void getSignInfo(int channelId, RpcService.Callback<SignInfo> callback) {
        HashMap<String, Object> params = PayBaseParamUtil.getHttpBaseParams(context);
        // channel_id is the only field this request adds to the common params.
        params.put("channel_id", channelId);
        api.getSignInfo(params, callback);
    }

    @Override
    public void setAutoPay(String id, boolean open, RpcService.Callback<BaseResponse> callback) {
        HashMap<String, Object> params = PayBaseParamUtil.getHttpBaseParams(context);
        params.put("id", id);
        // open true sends 1 and false sends 0, the same encoding as with_auto_pay.
        params.put("open", open ? 1 : 0);
        api.setAutoPay(params, callback);
    }
}
