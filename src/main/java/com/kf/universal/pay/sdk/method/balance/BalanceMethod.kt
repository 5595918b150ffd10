/*
 * A payment method that treats any parameter as supported and valid, and whose payment step only
 * reports success to the stored callback.
 */
package com.kf.universal.pay.sdk.method.balance

import android.content.Context

import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

class BalanceMethod(context: Context) : PayMethod(context) {
    override fun getRequestCodeForSign(): Int {
        return 0
    }

    override fun <T> checkPaySupport(payParam: T): Boolean {
        return true
    }

    override fun <T> checkDataValid(payParam: T): Boolean {
        return true
    }

    /**
     * The PrepayInfo argument is ignored, and with no callback set, paying does nothing.
     */
    override fun dopay(info: PrepayInfo?) {
        if (null != mCallBack) {
            mCallBack!!.onSuccess()
        }
    }

    override fun getChannelID(): Int {
        return 126;
    }

}
