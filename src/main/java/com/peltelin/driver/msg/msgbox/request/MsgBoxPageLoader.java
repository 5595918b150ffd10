/*
 * Sends message box page requests for a tab type, page number and page size, with login required.
 * It keeps a handle to the latest request so that a new load cancels the previous one. The
 * response reaches the caller through MsgBoxPageCallback.
 */
package com.peltelin.driver.msg.msgbox.request;

import android.content.Context;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;

public class MsgBoxPageLoader {
    private Object requestHandle;

    public void loadPage(Context context, int tabType, int pageNum, int pageSize, NetCallback<PagerInfo> callback) {
        cancelRequest();
        NetRequest request = new NetRequest.Builder().setPath("dMessageBox/index")
                .setEnv(RequestEnvService.getInstance().getEnv()).setNeedLogin(true)
                .setThreadType(ThreadType.WORKER).addParam("type", tabType).addParam("page_no", pageNum)
                .addParam("page_size", pageSize).build();
        requestHandle = NetClient.getInstance().send(request, new MsgBoxPageCallback(this, callback));
    }

    private void cancelRequest() {
        // The handle is never cleared. After a request completes, the next load still passes that
        // old handle to cancel.
        if (requestHandle != null) {
            NetClient.getInstance().cancel(requestHandle);
        }
    }
}
