/*
 * Binds one GoodsInfo item to a card row built from a layout. Construction inflates the layout and
 * caches its child views, and update then fills them from the item: name, price, a bracketed
 * struck-through original price, an optional label and a remote icon. Card and info-icon clicks go
 * to listener objects built from this view and the current item, so each update replaces the
 * previous handlers. The CardListener passed to addListener is stored in an internal field that
 * code in the same module can read. Each update with a non-null item also sends one exposure
 * tracking event.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.HighlightUtil
import com.kf.universal.pay.sdk.method.model.GoodsInfo

class UniversalPayMemberCardView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ICardView {

    /**
     * Cached child views stay null if the layout lacks the id, which is why every use goes through
     * a safe call.
     */
    private var logoView: ImageView? = null

    private var selectedView: ImageView? = null
    private var nameView: TextView? = null
    private var descView: TextView? = null
    private var priceView: TextView? = null
    private var originPriceView: TextView? = null
    private var descInfoView: ImageView? = null
    private var labelView: TextView? = null

    internal var cardListener: ICardView.CardListener? = null
    init {
        initView()
    }

    /**
     * Inflating with this as root attaches the layout's views directly under this RelativeLayout,
     * so findViewById can locate them right after.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.universal_pay_member_card_view, this)
        logoView = findViewById(R.id.universal_save_card_logo)
        selectedView = findViewById(R.id.universal_save_card_selected_corner)
        descView = findViewById(R.id.save_card_desc)
        nameView = findViewById(R.id.save_card_name)
        priceView = findViewById(R.id.save_card_price)
        originPriceView = findViewById(R.id.save_card_origin_price)
        descInfoView = findViewById(R.id.save_card_desc_info)
        labelView = findViewById(R.id.save_card_label)
    }

    /**
     * A null item hides the card and leaves all earlier text, handlers and images as they were.
     */
    override fun update(info: GoodsInfo?) {
        if (info == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        setOnClickListener(MemberCardClickListener(this, info))
        // Only the value 1 counts as selected; 0 or any other number shows the unchecked icon.
        if (info.selected == 1) {
            selectedView?.setImageResource(R.mipmap.universal_icon_checked)
        } else {
            selectedView?.setImageResource(R.mipmap.member_icon_unchecked_dark)
        }

        // A null or empty priceTitle hides the label, but its text is still assigned below.
        labelView?.visibility = if (TextUtils.isEmpty(info.priceTitle)) View.GONE else View.VISIBLE
        labelView?.text = info.priceTitle
        descView?.text = info.goodsDesc
        nameView?.text = HighlightUtil.highlightWithTextSize(
            info.goodsName, 24,
            ContextCompat.getColor(context, R.color.color_7A4612)
        )
        priceView?.text = HighlightUtil.highlightWithTextSize(
            info.price, 24,
            ContextCompat.getColor(context, R.color.color_7A4612)
        )
        // The brackets are joined around the highlighted text by string concatenation before the
        // strikethrough is applied, so they are struck through together with the price.
        originPriceView?.text = HighlightUtil.strikethrough(
            "[" + HighlightUtil.highlight(
                info.originPrice,
                ContextCompat.getColor(context, R.color.color_000000)
            ) + "]"
        )
        descInfoView?.setOnClickListener(MemberCardWebClickListener(this, info))

        // Glide rejects a load bound to a destroyed Activity, so the icon is skipped then, and
        // also when the context is not an Activity.
        if (logoView != null && context is Activity && !(context as Activity).isDestroyed) {
            Glide.with(context as Activity).load(info.goodsIcon).into(logoView!!)
        }

        // Each non-null update sends the event again, so re-binding the same item counts it again.
        val map: MutableMap<String, Any> = HashMap()
        map["title"] = info.title
        map["sku_id"] = info.goodsId
        TrackHelper.track("kf_pay_economic_card_sw", map)
    }

    override fun addListener(listener: ICardView.CardListener) {
        this.cardListener = listener
    }
}
