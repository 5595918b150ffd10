/*
 * Shows a dismissible signing-guide bubble placed over the lower edge of a list item in a
 * RelativeLayout, and starts a signing flow with UI for a payment channel. A map shared across
 * calls and keyed by channel id remembers closed bubbles, so addBubbleView skips them later.
 * doSign reads the global pay params, builds request params through getRequestParams, and reports
 * only a success whose channel matches.
 */
package com.kf.universal.pay.onecar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.didi.payment.sign.constant.KFSignParms
import com.didi.payment.sign.sdk.open.listener.SignResultListener
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.sdk.sign.SignWithUIFragment
import com.didi.payment.sign.utils.SignEventUtil
import com.kf.universal.base.params.ParamsValidator
import com.kf.universal.open.param.UniversalPayParams
import com.kf.universal.pay.sdk.util.UIUtils
import com.kf.universal.pay.onecar.view.onecar.PayGuideSignBubbleView
import com.kf.universal.pay.sdk.method.model.SignGuideModel

internal object SignGuideHelper {

    /**
     * Only the bubble's close callback sets entries, always to true, and nothing clears them, so a
     * closed channel's bubble stays hidden for the life of the process.
     */
    private val mBubbleClosedMap = HashMap<Int, Boolean>()

    fun addBubbleView(context: Context, container: RelativeLayout, guideModel: SignGuideModel,
                      itemView: View?, bubbleView: PayGuideSignBubbleView,
                      isLast: Boolean) {
        if (itemView != null) {
            // A missing entry reads as null, so the bubble still shows until it is closed.
            if (mBubbleClosedMap[guideModel.channelId] == true) {
                return
            }
            val callback: () -> Unit = {
                mBubbleClosedMap[guideModel.channelId] = true
                container.removeView(bubbleView)
            }
            bubbleView.setContent(guideModel.content, isLast, callback)
            // Item bottom 300px at density 2 gives a topMargin of 300-32=268, or 300-180=120 for
            // the last item.
            val topOffset = if (isLast) 90F else 16F
            val topMargin = itemView.bottom - UIUtils.dip2pxInt(context, topOffset)

            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.topMargin = topMargin
            params.rightMargin = UIUtils.dip2pxInt(context, 18F)
            // Detaching first matters because addView throws if the bubble still has a parent.
            val animParent = bubbleView.parent
            (animParent as? ViewGroup)?.removeView(bubbleView)
            container.addView(bubbleView, params)
        }
    }

    fun doSign(context: Context?, signGuideModel: SignGuideModel?, callback: (isSuccess: Boolean) -> Unit) {
        if (context == null || signGuideModel == null) return
        // An already-signed channel or missing global payParams ends the call without invoking
        // callback.
        if (signGuideModel.isSigned) return
        val payParams = ParamsValidator.payParams ?: return
        val signParams = SignParam()
        signParams.channelId = signGuideModel.channelId
        signParams.bindType = 24


        val requestParams = getRequestParams(payParams)
        // A context that is not a FragmentActivity is passed as null.
        SignWithUIFragment.sign(requestParams, context as? androidx.fragment.app.FragmentActivity,
            signParams, true, object : SignResultListener {
                override fun onSignResult(isSuccess: Boolean, channelId: Int) {
                    // Failures and mismatched channel ids never invoke callback, so the caller
                    // hears only of success.
                    if (isSuccess && signGuideModel.channelId == channelId) {
                        callback.invoke(true)
                        SignEventUtil.onEvent(context as? androidx.fragment.app.FragmentActivity,
                            requestParams.requestParams, "end")
                    }
                }
            })
    }

    private fun getRequestParams(payParams: UniversalPayParams): KFSignParms {
        val requestParams = KFSignParms()
        requestParams.token = payParams.outToken
        requestParams.requestParams = mapOf("token" to payParams.outToken,
            "cityid" to payParams.cityId,
            "appid" to payParams.appID,
            "access_key_id" to payParams.accessKeyId)
        return requestParams
    }
}
