package com.kf.universal.pay.sdk.net;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.pay.biz.model.PayStatusModel;

/**
 * The pay server's calls for one order.
 */
public interface IUniversalPayHttp {

    void getPayStatus(PayServiceCallback<PayStatusModel> callback);
}
