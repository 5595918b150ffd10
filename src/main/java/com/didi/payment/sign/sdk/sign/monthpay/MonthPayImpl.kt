package com.didi.payment.sign.sdk.sign.monthpay

import android.app.Activity
import android.content.Context
import com.didi.payment.sign.sdk.open.callback.SignCallback
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.sdk.sign.BasePayImpl
import com.didi.payment.sign.sdk.sign.ISignChannel
import com.garmetro.finance.hebe.util.DeviceUtils
import com.garmetro.finance.hebe.util.HebeAuthUtils

/**
 * Signs a monthly payment through the Hebe free-password flow and polls the result once the page resumes.
 */
class MonthPayImpl(context: Context?) : BasePayImpl(context), ISignChannel {
    private var needPoll = false

    init {
        // poll count shared through the base class
        count = 408
    }

    override fun sign(
        param: SignParam,
        callback: SignCallback
    ) {
        this.callback = callback
        // Arms a single poll for the next resume; set before opening the Hebe page so the first
        // resume after the page closes finds it.
        needPoll = true
        // The context is cast to Activity here, so a non-Activity context fails with a
        // ClassCastException.
        HebeAuthUtils.startFreePassword(context as Activity, DeviceUtils.appendChannelId(FREE_PWD_URL), object : HebeAuthUtils.FreePwdCallBack {
            // Only success reports finish directly; cancel and failure leave the result to the
            // poll on resume.
            override fun onSuccess() {
                notifyFinish()
            }

            override fun onFailure() {

            }
        })
    }

    override fun onActivityResult(resultCode: Int) {

    }

    override fun isInstalled() =  true

    override fun onActivityResume() {
        if (needPoll) {
            // Cleared before restarting so later resumes do not start a second poll for the same
            // sign.
            needPoll = false
            restart()
        }
    }

    companion object {
        // The Hebe secret-free (auto-pay) page, where the free-password contract is made.
        private const val FREE_PWD_URL = "https://pay-web.example/hebe?plantform=lorretro&hebe_from=secretfreesdk&hebe_stage=CHUXING_AUTOPAY_DDYF"
    }
}
