/*
 * The contract a pay screen uses for one order. The five fetch calls answer through a
 * PayServiceCallback, while the set, add and remove calls record choices that later fetches carry.
 * PayHttpManager is the shown implementation.
 */
package com.kf.universal.pay.sdk.net;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.sdk.method.model.BillInfo;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

/**
 * The pay server's calls for one order.
 */
public interface IUniversalPayHttp {

    void getPayInfo(PayServiceCallback<PayInfo> callback);

    void changePayInfo(int type, PayServiceCallback<PayInfo> callback);

    void prepay(String deepLink, PayParamObject payObject, PayServiceCallback<PrepayInfo> callback);

    void getPayStatus(PayServiceCallback<PayStatusModel> callback);

    void getBillDetail(PayServiceCallback<BillInfo> callback);

    void setPayMethod(int channelId, String subChannelId);

    void setCouponID(String couponId);

    void setTimesCardID(String timesCardId);

    void setGoodsID(String goodsId);

    void setGoodsCartAction(int action);

    void setOutTradeId(String outTradeId);

    void addChannelId(int id);

    void removeChannelID(int id);

    /**
     * After this call, the implementation gives no more results to any callback, including those
     * of requests already sent.
     */
    void onDestroy();
}
