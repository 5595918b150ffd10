/*
 * Carries out the order's pay calls over PayRpcApi. Each fetch builds one form map in request and
 * passes the reply to a PayRpcCallback bound to this instance. The setters keep the user's panel
 * choices as fields that every later request carries, so a choice reaches the server only with
 * fetches made after it is set. onDestroy only raises a flag that PayRpcCallback reads to drop
 * late replies; calls made after it still go out.
 */
package com.kf.universal.pay.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.base.http.HttpManager;
import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.sdk.method.model.BillInfo;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The pay server's calls for one order. The choices the user makes on the panel (channel, coupon,
 * card, goods) are kept here and sent with each later request.
 */
public class PayHttpManager implements IUniversalPayHttp {

    private static final String PAY_HOST = "https://pay.service.example/web_wallet/passenger/pay";

    /**
     * One per instance, built for the pay host. It creates the RPC service and also turns each
     * parameter map into the one that is posted.
     */
    private final HttpManager httpManager;
    private final PayRpcApi api;

    /**
     * Empty at start and never cleared here: a value stays in every later request until a setter
     * overwrites it. A channelId or goodsCartAction of 0 means not set and is left out.
     */
    private int channelId;
    private String subChannelId;
    private String couponId;
    private String timesCardId;
    private String goodsId;
    private int goodsCartAction;
    private String outTradeId;
    /**
     * LinkedHashSet keeps first-insertion order and drops repeats: adding 3, then 1, then 3 sends
     * channel_ids=3,1.
     */
    private final Set<Integer> channelIds = new LinkedHashSet<>();
    /**
     * Written only by onDestroy and read by PayRpcCallback through isDestroyed; once true, it
     * never goes back to false.
     */
    private boolean destroyed;

    public PayHttpManager(Context context, UniversalPayParams params) {
        this.httpManager = new HttpManager(context, params, PAY_HOST);
        this.api = httpManager.createService(PayRpcApi.class);
    }

    @Override
    public void getPayInfo(PayServiceCallback<PayInfo> callback) {
        api.getPayInfo(request(null), new PayRpcCallback<>(this, callback));
    }

    @Override
    public void changePayInfo(int type, PayServiceCallback<PayInfo> callback) {
        Map<String, String> extra = new HashMap<>();
        // The type is sent as its decimal string, so 2 becomes change_type=2, next to all the
        // stored choices.
        extra.put("change_type", String.valueOf(type));
        api.changePayInfo(request(extra), new PayRpcCallback<>(this, callback));
    }

    @Override
    public void prepay(String deepLink, PayParamObject payObject, PayServiceCallback<PrepayInfo> callback) {
        Map<String, String> extra = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so either one leaves deep_link out.
        if (!TextUtils.isEmpty(deepLink)) {
            extra.put("deep_link", deepLink);
        }
        // Only channelId is taken from payObject; needSign, needPwd and signData are never sent.
        // The channel to pay with still goes as channel_id from setPayMethod.
        if (payObject != null) {
            // only the step after signing sends the signed channel back
            extra.put("sign_channel_id", String.valueOf(payObject.channelId));
        }
        api.prepay(request(extra), new PayRpcCallback<>(this, callback));
    }

    @Override
    public void getPayStatus(PayServiceCallback<PayStatusModel> callback) {
        api.getPayStatus(request(null), new PayRpcCallback<>(this, callback));
    }

    @Override
    public void getBillDetail(PayServiceCallback<BillInfo> callback) {
        api.getBillDetail(request(null), new PayRpcCallback<>(this, callback));
    }

    @Override
    public void setPayMethod(int channelId, String subChannelId) {
        this.channelId = channelId;
        this.subChannelId = subChannelId;
    }

    @Override
    public void setCouponID(String couponId) {
        this.couponId = couponId;
    }

    @Override
    public void setTimesCardID(String timesCardId) {
        this.timesCardId = timesCardId;
    }

    @Override
    public void setGoodsID(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public void setGoodsCartAction(int action) {
        this.goodsCartAction = action;
    }

    @Override
    public void setOutTradeId(String outTradeId) {
        this.outTradeId = outTradeId;
    }

    @Override
    public void addChannelId(int id) {
        channelIds.add(id);
    }

    @Override
    public void removeChannelID(int id) {
        channelIds.remove(id);
    }

    /** Replies that come after this are dropped. */
    @Override
    public void onDestroy() {
        destroyed = true;
    }

    /**
     * Package-private so that PayRpcCallback, in the same package, can check it before calling
     * back.
     */
    boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Builds the body of every call. Numbers go as decimal strings, zero ints and empty strings
     * are skipped, and extra is merged last, so it wins on a shared key. Example: channelId 3,
     * couponId "", channelIds {5,7} and extra {change_type=1} give channel_id=3, channel_ids=5,7
     * and change_type=1. The map httpManager.sendRequest returns is what PayRpcApi posts.
     */
    private Map<String, Object> request(Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        if (channelId != 0) {
            params.put("channel_id", String.valueOf(channelId));
        }
        put(params, "sub_channel_id", subChannelId);
        put(params, "coupon_id", couponId);
        put(params, "times_card_id", timesCardId);
        put(params, "goods_id", goodsId);
        if (goodsCartAction != 0) {
            params.put("goods_cart_action", String.valueOf(goodsCartAction));
        }
        put(params, "out_trade_id", outTradeId);
        if (!channelIds.isEmpty()) {
            params.put("channel_ids", TextUtils.join(",", channelIds));
        }
        if (extra != null) {
            params.putAll(extra);
        }
        return httpManager.sendRequest(params, null);
    }

    /**
     * Skips null and empty values, so an unset choice never sends a blank key.
     */
    private static void put(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
