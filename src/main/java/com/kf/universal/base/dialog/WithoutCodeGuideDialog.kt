/*
 * Shows a popup that offers the without-code (pay-after-ride) payment mode or direct payment,
 * filling its content from a SignGuideModel. setData must run before initView, which binds the
 * title, subtitle, bubble, images and two buttons, and picks the button background and logo
 * fallback by payChannel. Each button tap reports a mode constant through PaymentModeCallback and
 * sends a tracking event that carries the model's allowance flag and channel.
 */
package com.kf.universal.base.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.didi.sdk.view.SimplePopupBase
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.setText
import com.kf.universal.pay.sdk.method.model.SignGuideModel

class WithoutCodeGuideDialog : SimplePopupBase() {
    override fun getLayout(): Int = R.layout.dialog_withoutcode_guide

    /**
     * This is lateinit, so initView throws UninitializedPropertyAccessException if it runs before
     * setData has assigned the model.
     */
    private lateinit var mSignGuideModel: SignGuideModel
    private var mDirectPayText: String? = null
    private var mCallback: PaymentModeCallback? = null

    override fun initView() {
        setText(mRootView.findViewById<TextView>(R.id.dialog_title), mSignGuideModel.title)
        setText(mRootView.findViewById<TextView>(R.id.dialog_subtitle), mSignGuideModel.subtitle)
        mRootView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener(CloseClickListener(this))
        // The lambda sends the bubble exposure event and returns false to setText, which receives
        // it along with the bubble text.
        setText(
            mRootView.findViewById<TextView>(R.id.dialog_bubble), mSignGuideModel.bubbleText
        ) { _: TextView, _: CharSequence ->
            withoutCodeGuideTrack("kf_pay_end_pay_bubble_sw", mSignGuideModel)
            false
        }
        loadLogo(
            mRootView.findViewById(R.id.dialog_img),
            mSignGuideModel.imageUrl,
            R.drawable.universal_img_withoutcode_dialog
        )

        // This is the fallback label passed to setText for when the model's buttonText is not
        // used.
        val btnText = "先乘后付（下车自动扣费）"
        setText(
            mRootView.findViewById<TextView>(R.id.dialog_btn_text),
            mSignGuideModel.buttonText,
            btnText
        )

        val logo = mRootView.findViewById<ImageView>(R.id.dialog_logo)
        val btnBg = mRootView.findViewById<View>(R.id.dialog_btn_bg)
        // 134: Alipay, 194: WeChat, anything else uses the default style
        when (mSignGuideModel.payChannel) {
            134 -> {
                btnBg.setBackgroundResource(R.drawable.universal_btn_bg_ali)
                loadLogo(logo, mSignGuideModel.logoUrl, R.drawable.universal_ic_zhifubao)
            }

            194 -> {
                btnBg.setBackgroundResource(R.drawable.universal_btn_bg_wechat)
                loadLogo(logo, mSignGuideModel.logoUrl, R.drawable.universal_ic_wechat)
            }

            else -> {
                btnBg.setBackgroundResource(R.drawable.universal_btn_bg_pig)
                loadLogo(logo, mSignGuideModel.logoUrl, 0)
            }
        }
        // Reports WithoutCodeMode and tracks the confirm click; unlike the direct button, this
        // listener does not call dismiss itself.
        btnBg.setOnClickListener { v ->
            mCallback?.onClickPayment(PaymentModeCallback.WithoutCodeMode)
            withoutCodeGuideTrack("kf_pay_end_pay_confirm_ck", mSignGuideModel)
        }
        val directTxt = mRootView.findViewById<TextView>(R.id.dialog_btn_direct)
        // The directPayText given to setData takes priority; only when setText returns false for
        // it does the model's directText, with its own default, fill the label.
        if (!setText(directTxt, mDirectPayText)) {
            setText(directTxt, mSignGuideModel.directText, "直接支付")
        }
        // Reports DirectMode, dismisses the popup, then tracks the refusal click.
        directTxt.setOnClickListener { v: View ->
            mCallback?.onClickPayment(PaymentModeCallback.DirectMode)
            dismiss()
            withoutCodeGuideTrack("kf_pay_end_pay_refuse_ck", mSignGuideModel)
        }
    }

    /**
     * Loads url with Glide and shows placeholder both while loading and on error; when the popup
     * has no context, nothing is loaded and the view keeps its current image.
     */
    private fun loadLogo(logo: ImageView, url: String?, placeholder: Int) {
        val context = context
        if (context != null) {
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(logo)
        }
    }

    fun setData(signGuideModel: SignGuideModel, directPayText: String?, callback: PaymentModeCallback) {
        this.mSignGuideModel = signGuideModel
        this.mDirectPayText = directPayText
        this.mCallback = callback
    }

    /**
     * Every event from this dialog goes through here, so each one carries is_allowance and
     * pay_channel from the current model.
     */
    private fun withoutCodeGuideTrack(eventId: String, model: SignGuideModel) {
        val map = hashMapOf<String, Any>()
        map["is_allowance"] = model.isAllowance
        map["pay_channel"] = model.payChannel
        TrackHelper.track(eventId, map)
    }

    /**
     * Receives the tapped option as WithoutCodeMode or DirectMode.
     */
    interface PaymentModeCallback {
        fun onClickPayment(payMode: Int)

        companion object {
            const val WithoutCodeMode = 0X0001
            const val DirectMode = 0X0002
        }
    }
}
