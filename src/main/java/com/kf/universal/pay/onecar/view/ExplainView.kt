/*
 * Renders a single fee-explanation row whose content is picked from a UniversalViewModel in
 * priority order: the first action type's name, then the plain price explanation, then the
 * over-price explanation together with an optional remote icon. setData first resets visibility,
 * click handling, background and icons, then hands the chosen text to showPriceExplain or
 * showOverPriceExplain. Those methods show the row, highlight the text and, when a URL exists, add
 * a clickable background and an icon. Clicks go through the nested listeners to onH5ClickListener,
 * and every shown text is reported through trackEvent with the current scene.
 */
package com.kf.universal.pay.onecar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.R
import com.didi.sdk.util.DisplayUtil
import com.kf.universal.pay.onecar.util.HighlightUtil
import com.kf.universal.pay.sdk.method.model.ExplainInfo

/**
 * 费用说明
 */
class ExplainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Event name sent by trackEvent each time an explanation text is shown.
         */
        private const val EVENT_FEE_EXPLAIN = "kf_pay_feeWarning_sw"
    }

    /**
     * Inflating with this as a non-null root attaches the layout and returns the root, so mView is
     * this ExplainView itself.
     */
    private val mView: View = LayoutInflater.from(context).inflate(R.layout.universal_item_explain_view, this)
    private val mFeeExplainIconPrefix = mView.findViewById<ImageView>(R.id.universal_explain_icon_prefix)
    private val mFeeExplainIconSuffix = mView.findViewById<ImageView>(R.id.universal_explain_icon_suffix)
    private val mFeeContent = mView.findViewById<TextView>(R.id.universal_explain_content)
    /**
     * Captured once at construction so setData can undo the clickable backgrounds the show methods
     * install.
     */
    private val mDefaultBackground = mView.background
    /**
     * Stays -1 until the first setData call and is only read by trackEvent.
     */
    private var mScene: Int = -1

    /**
     * Every call starts from a hidden, non-clickable row so a reused view drops the previous
     * model's state. Example: with no action types, a blank priceExplain, an overPriceExplain with
     * text and a non-blank iconUrl, the over-price text shows and showBigIcon also reveals the
     * prefix icon, while the first two branches return early and never reach the icon.
     */
    fun setData(model: UniversalViewModel) {
        mView.visibility = GONE
        mView.setOnClickListener(null)
        mView.isClickable = false
        mView.background = mDefaultBackground
        mFeeExplainIconPrefix.visibility = GONE
        mFeeExplainIconSuffix.visibility = GONE
        mScene = model.scene
        val actionTypes = model.actionTypes
        // Only the first action type is considered; a blank name falls through to the next source.
        if (actionTypes != null && actionTypes.isNotEmpty() && !actionTypes[0].name.isNullOrBlank()) {
            showPriceExplain(actionTypes[0].name, actionTypes[0].url)
            return;
        }
        val priceExplain = model.priceExplain
        if (!priceExplain.isNullOrBlank()) {
            showPriceExplain(priceExplain, model.priceExplainUrl)
            return
        }
        val overPriceExplain = model.overPriceExplain
        if (overPriceExplain != null && !overPriceExplain.text.isNullOrBlank()) {
            showOverPriceExplain(overPriceExplain)
        }

        val iconUrl = model.iconUrl
        if (!iconUrl.isNullOrBlank()) {

            showBigIcon(iconUrl)
        }
    }

    private fun showOverPriceExplain(overPriceExplain: ExplainInfo) {
        mView.visibility = VISIBLE
        mFeeContent.text = HighlightUtil.highLight(overPriceExplain.text)
        if (!overPriceExplain.url.isNullOrBlank()) {
            mFeeExplainIconSuffix.visibility = VISIBLE
            mView.background = mView.resources.getDrawable(R.drawable.universal_over_pay_explain_bg, null)
            // The listener holds this view rather than the callback itself, so a callback
            // registered after setData is still the one invoked.
            mView.setOnClickListener(OverPriceExplainListener(this, overPriceExplain))
        }
        trackEvent(overPriceExplain.text)

    }

    private fun showPriceExplain(priceExplain: String, url: String?) {
        mView.visibility = VISIBLE
        mFeeContent.text = HighlightUtil.highLight(priceExplain)
        if (!url.isNullOrBlank()) {
            // The plain explanation marks its link with the prefix icon, whereas the over-price
            // case uses the suffix icon.
            mFeeExplainIconPrefix.visibility = VISIBLE
            mView.background = mView.resources.getDrawable(R.drawable.universal_bg_pay_fee_explain_h5, null)
            mView.setOnClickListener(ShowPriceExplainListener(this, url, priceExplain))
        }
        trackEvent(priceExplain)
    }

    /**
     * 点击价格说明时，回调 H5 跳转
     */
    internal class ShowPriceExplainListener(
        private var view: ExplainView,
        private val url: String?,
        private val priceExplain: String
    ) : OnClickListener {
        override fun onClick(v: View?) {
            // A null URL is passed on as an empty string.
            view.onH5ClickListener?.invoke(url ?: "", priceExplain);
        }
    }

    internal class OverPriceExplainListener(
        private var view: ExplainView,
        private val overPriceExplain: ExplainInfo
    ) : OnClickListener {
        override fun onClick(v: View?) {
            view.onH5ClickListener?.invoke(overPriceExplain.url ?: "", overPriceExplain.text ?: "");
        }
    }

    internal var onH5ClickListener: ((url: String, text: String) -> Unit)? = null

    /**
     * A listener whose text parameter is nullable can be stored here because function types accept
     * wider parameter types.
     */
    fun setOnH5ClickListener(listener: ((url: String, text: String?) -> Unit)) {
        onH5ClickListener = listener
    }

    private fun showBigIcon(url: String?) {
        if (url.isNullOrBlank()) {
            return
        }

        mFeeExplainIconPrefix.visibility = VISIBLE
        // The margin changes only when the icon's layout params carry margins; otherwise the safe
        // cast yields null and nothing is set.
        var params = mFeeExplainIconPrefix.layoutParams as? ViewGroup.MarginLayoutParams
        params?.rightMargin = DisplayUtil.dip2px(context, 10F).toInt()

        // Loads the remote image into the prefix icon and shows the local fallback drawable if
        // loading fails.
        Glide.with(context)
            .load(url)
            .error(R.drawable.universal_fee_down_feel)
            .into(mFeeExplainIconPrefix)
    }

    private fun trackEvent(explainText: String) {
        val map = mutableMapOf<String, Any?>()
        map["fee_tip_type"] = explainText
        map["scene"] = mScene
        TrackHelper.track(EVENT_FEE_EXPLAIN, map)
    }
}
