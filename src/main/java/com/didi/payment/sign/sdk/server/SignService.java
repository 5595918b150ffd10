/*
 * Abstracts four signing server operations behind callbacks: start signing for a channel, poll its
 * status with a poll count, query status with no arguments, and cancel a channel's signing.
 */
package com.didi.payment.sign.sdk.server;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

public interface SignService {

    void requestSign(int channelId, int bindType, String signChannelAppId, String returnUrl,
                     RpcService.Callback<SignResult> callback);

    /**
     * The implementation keeps no counter, so the caller must track pollingTimes and pass it on
     * each poll.
     */
    void pollSignStatus(int channelId, int pollingTimes, int actionType,
                        RpcService.Callback<SignStatus> callback);

    void querySignStatus(RpcService.Callback<SignStatus> callback);

    void cancelSign(int channelId, int actionType, RpcService.Callback<SignCancelResult> callback);
}
