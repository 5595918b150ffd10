/*
 * Fetches sign-related marketing data through one lazily created RPC service for two events:
 * content shown on the page, and the popup after signing succeeds. Each request writes event and
 * location into the caller's map and sends it. The JSON string reply is parsed with a shared Gson
 * into the matching response type. The callback runs only when errNo is 0.
 */
package com.didi.payment.sign.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.didi.payment.sign.server.SignMarketingService
import com.didi.payment.sign.server.bean.SignMarketingResponse
import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.didi.payment.sign.utils.LogUtil
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import com.google.gson.Gson
import java.io.IOException

/**
 * 签约相关数据
 */
class SignMarketingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built on first use from the application context rather than an activity.
     */
    private val mService: SignMarketingService by lazy {
        RpcServiceFactory(getApplication<Application>()).newRpcService(SignMarketingService::class.java, "https://common.payment.example")
    }

    private val mGson: Gson by lazy {
        Gson()
    }

    /**
     * 获取签约营销信息
     * @param requestParams 请求参数
     * @param callback 回调
     */
    fun requestSignMarketingInfo(requestParams: HashMap<String, Any?>?, callback: (SignMarketingResponse) -> Unit){
        // Null params skip the request, and the callback never runs. Otherwise the caller's map is
        // changed in place, and any event or location keys it already held are overwritten.
        requestParams?.let {
            requestParams["event"] = "show_content"
            requestParams["location"] = "payment"
            mService.getSignMarketingData(requestParams, object : RpcService.Callback<String> {
                override fun onSuccess(result: String?) {
                    try {
                        // A null or empty result parses to null, which the let below skips;
                        // malformed JSON throws and is caught below.
                        val obj = mGson.fromJson(result, SignMarketingResponse::class.java)
                        obj?.let {
                            // Any nonzero errNo drops the reply, so callers see only successful
                            // responses.
                            if(it.errNo == 0){
                                callback.invoke(it)
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

                override fun onFailure(e: IOException?) {}
            })
        }
    }

    /**
     * 获取签约成功后弹窗数据
     * @param requestParams 请求参数
     * @param callback 回调
     */
    fun requestSignSuccessDialog(requestParams: HashMap<String, Any?>?, callback: (SignSucDialogResponse) -> Unit){
        requestParams?.let {
            // Same flow as the marketing request; only the event value and the response type
            // differ.
            requestParams["event"] = "sign_result"
            requestParams["location"] = "payment"
            mService.getSignMarketingData(requestParams, object : RpcService.Callback<String> {
                override fun onSuccess(result: String?) {
                    LogUtil.d("SignListActivity", "requestSignSuccessDialog suc")
                    try {
                        val obj = mGson.fromJson(result, SignSucDialogResponse::class.java)
                        obj?.let {
                            if(it.errNo == 0){
                                callback.invoke(it)
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

                override fun onFailure(e: IOException?) {}
            })
        }
    }

}
