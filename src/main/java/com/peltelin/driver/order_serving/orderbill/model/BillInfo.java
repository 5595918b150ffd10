/*
 * Builds the bill from the end-charge bundle and keeps it as a Serializable value: the order id
 * plus the fee list, stored as given and not copied, so an edit made through a fee item shows up
 * in this list too.
 */
package com.peltelin.driver.order_serving.orderbill.model;

import android.os.Bundle;

import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The bill a bill page is bound to (BaseBillFragment.bindPresenter): the order and its fee items,
 * as the end charge brought them (params_oid, params_end_charge_response).
 */
public class BillInfo implements Serializable {
    public final String orderId;
    public final List<NOrderEndChargeResponse.OrderFeeInfo> feeInfos;

    public BillInfo(String orderId, List<NOrderEndChargeResponse.OrderFeeInfo> feeInfos) {
        this.orderId = orderId;
        this.feeInfos = feeInfos;
    }

    /** The bill of the end-charge bundle. */
    public static BillInfo from(Bundle endCharge) {
        NOrderEndChargeResponse bill = (NOrderEndChargeResponse) endCharge.getSerializable("params_end_charge_response");
        // The bundle must carry params_end_charge_response, because bill is dereferenced without a
        // check; a reply whose mData is null gives a BillInfo with null feeInfos.
        return new BillInfo(endCharge.getString("params_oid"), bill.mData != null ? bill.mData.bill_info : null);
    }
}
