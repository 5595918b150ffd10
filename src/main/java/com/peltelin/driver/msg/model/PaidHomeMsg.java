/*
 * Parses a payment-status push into a PaidHomeMsg and stamps it with the logged-in user id. It
 * then sends ACTION_GET_PAYMENT as a local broadcast carrying the order id, the pay status and the
 * display text. A static last-paid order id holds back repeat broadcasts for the same order, but
 * only after that order has been found in the order cache.
 */
package com.peltelin.driver.msg.model;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.LoginService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.StringUtils;

public class PaidHomeMsg extends HomeMsg {

    @SerializedName("pay_status")
    public int mPayStatus = 1;

    @SerializedName("pay_status_txt")
    public String mPayStatusText;

    /**
     * Shared by every parse and starts empty.
     */
    private static String lastPaidOid = "";


    public static PaidHomeMsg parse(String content) throws JsonSyntaxException {
        PaidHomeMsg msg = new Gson().fromJson(content, PaidHomeMsg.class);
        String uid = LoginService.getInstance().getUid();
        if (msg != null) {
            msg.mUid = uid;
            final String oid = msg.mOid;
            ApiLogger.getInstance().debug("kPushMessageTypeDriverMsgPayReq_VALUE oid: " + oid);
            // The comparison ignores case. Example: with lastPaidOid set to "A", a later push for
            // "a" is skipped. An empty oid broadcasts every time.
            if (StringUtils.isEmpty(oid) || !oid.equalsIgnoreCase(lastPaidOid)) {
                Intent intent = new Intent("ACTION_GET_PAYMENT");
                intent.putExtra("params_oid", oid);
                intent.putExtra("params_pay_status", msg.mPayStatus);

                String payTypeTxt = msg.mPayStatusText;
                // When the push carries no status text, the text falls back to the
                // trip_end_order_pay string resource.
                intent.putExtra("params_pay_type_txt", StringUtils.isEmpty(payTypeTxt) ? StringUtils.getString(DriverApplication.getInstance(), R.string.trip_end_order_pay) : payTypeTxt);
                LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);

                // lastPaidOid moves forward only for orders that OrderCache holds. Pushes for
                // orders not in the cache keep broadcasting on every repeat.
                if (OrderCache.getInstance().getOrder(oid) != null) {
                    lastPaidOid = oid;
                }
            }
        }
        return msg;
    }
}
