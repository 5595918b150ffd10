/*
 * Adds the card fields to BaseResponse's errno and errmsg. toString prints errno, bank name and
 * card number.
 */
package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

/** The bank card the payment settings show. */
public class BankCardInfo extends BaseResponse {
    @SerializedName("card_no")
    public String cardNo;
    @SerializedName("bank_name")
    public String bankName;

    @Override
    public String toString() {
        return "BankCardInfo{errno=" + errNo + ", bank=" + bankName + ", card=" + cardNo + "}";
    }
}
