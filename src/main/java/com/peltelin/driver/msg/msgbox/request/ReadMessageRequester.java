/*
 * Marks a message as read by sending its id to the read-message endpoint, acting as its own
 * callback. On success the response is cast to BaseNetResponse and passed to handleResponse, which
 * does nothing here; failures are ignored.
 */
package com.peltelin.driver.msg.msgbox.request;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;

public class ReadMessageRequester implements NetCallback {
    public void markRead(String messageId) {
        NetRequest request = new NetRequest.Builder().setPath("dReadMessage/index")
                .setEnv(RequestEnvService.getInstance().getEnv()).setNeedLogin(true)
                .addParam("msg_id", messageId).build();
        NetClient.getInstance().send(request, this);
    }

    @Override
    public void onSuccess(String url, Object response) {
        BaseNetResponse baseResponse = (BaseNetResponse) response;
        handleResponse(url, baseResponse);
    }

    @Override
    public void onFailure(String url, BaseNetResponse baseResponse) {
    }

    /**
     * Empty hook that a subclass can override to act on the read result.
     */
    public void handleResponse(String url, BaseNetResponse response) {
    }
}
