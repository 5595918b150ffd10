/*
 * SignServerImpl implements these calls, and each answers through an RpcService callback.
 */
package com.didi.payment.sign.server;

import com.didi.payment.sign.server.bean.BaseResponse;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/** The sign page's requests to the wallet. */
public interface SignServer {
    /** Every channel's contract for the bind type; withAutoPay asks for the auto-pay switch too. */
    void getSignStatus(boolean withAutoPay, int bindType, RpcService.Callback<SignStatus> callback);

    /**
     * Sent as channel_id.
     */
    void getSignInfo(int channelId, RpcService.Callback<SignInfo> callback);

    /**
     * open goes over the wire as 1 or 0.
     */
    void setAutoPay(String id, boolean open, RpcService.Callback<BaseResponse> callback);
}
