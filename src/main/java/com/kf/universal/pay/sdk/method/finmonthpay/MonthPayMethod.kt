/*
 * Pays through HebeSdk: dopay turns the PrepayInfo's monthPayParams into JSON, reads the order id,
 * business info, amount and contract info from it, and builds HebePayKfParams with fixed UTM and
 * channel values. The SDK's callback then reports the outcome. Success calls the stored callback
 * and notifies PAY_SUCCESS. Failure posts onFail to the main thread, notifies PAY_FAIL and toasts
 * the first message. Cancel only notifies PAY_CANCEL. The support and data checks accept any
 * parameter.
 */
package com.kf.universal.pay.sdk.method.finmonthpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.model.ThirdPayResult
import com.garmetro.finance.hebe.HebePayKfParams
import com.garmetro.finance.hebe.IHebeCallBack
import com.garmetro.finance.hebe.HebeSdk
import com.didi.sdk.util.ToastHelper

import org.json.JSONException
import org.json.JSONObject

class MonthPayMethod(private val context: Context) : PayMethod(context) {
    override fun getRequestCodeForSign(): Int {
        return 0
    }

    override fun <T> checkPaySupport(payParam: T): Boolean {
        return true
    }

    override fun <T> checkDataValid(payParam: T): Boolean {
        return true
    }

    override fun dopay(payParam: PrepayInfo) {
        val orderId: String
        val bizInfo: String
        val actualAmount: Long
        val contractInfo: String
        try {
            val payOrderInfo = payParam.monthPayParams
            val payOrderInfoJson: String? = payOrderInfo?.toJson()
            // A null monthPayParams gives a null string here, which returns early like a
            // JSONException; other failures propagate to the caller.
            if (payOrderInfoJson == null) {
                return
            }
            // Missing keys don't fail here: optString yields an empty string and optLong yields 0,
            // so an absent actualAmount is sent as 0.
            val jObj = JSONObject(payOrderInfoJson)
            orderId = jObj.optString("orderId")
            bizInfo = jObj.optString("bizInfo")
            actualAmount = jObj.optLong("actualAmount")
            contractInfo = jObj.optString("contractInfo")
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        val hebePayParamsBuilder = HebePayKfParams.Builder(payMethodParams?.appId, orderId, bizInfo, actualAmount)
        hebePayParamsBuilder.setUtmSource("pigApp")
        hebePayParamsBuilder.setUtmMedium("pigPay")
        hebePayParamsBuilder.setUtmCampaign("checkstand")
        hebePayParamsBuilder.setUtmContent("addNewCard")
        hebePayParamsBuilder.setChannelId("YOUR_CHANNEL_ID")
        hebePayParamsBuilder.setContractInfo(contractInfo)
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        HebeSdk.getInstance().pay(context as Activity, hebePayParamsBuilder.build(), object : IHebeCallBack.PayCallBack {
            override fun onSuccess() {
                // Unlike failure, success calls the callback directly on whichever thread HebeSdk
                // invokes it from.
                if (null != mCallBack) {
                    mCallBack!!.onSuccess()
                }
                notifyResult(ThirdPayResult.PAY_SUCCESS)
            }

            override fun onFailed(vararg msg: String?) {
                notifyResult()
                notifyResult(ThirdPayResult.PAY_FAIL)
                // Only the first message is shown, and an empty vararg shows no toast.
                if (msg.isNotEmpty()) {
                    ToastHelper.showToast(context, msg[0])
                }
            }

            override fun onCancel() {
                notifyResult(ThirdPayResult.PAY_CANCEL)
            }
        })
    }

    /**
     * 在主线程通知回调支付失败
     */
    private fun notifyResult() {
        // Posting to the main looper runs onFail on the UI thread, whatever thread the failure
        // arrived on.
        Handler(Looper.getMainLooper()).post {
            if (null != mCallBack) {
                mCallBack?.onFail()
            }
        }
    }

    override fun getChannelID(): Int {
        return 308
    }

}
