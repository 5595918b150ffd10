/*
 * Binds one GoodsInfo item to a savings-card row inflated from a layout. The flow matches the
 * member card's: null hides the card, and otherwise the selection icon, label, name, price and
 * struck-through original price are filled. This card has no remote icon, and it colours its name
 * and price differently. When the item has no priceTitle, the price view's top margin is changed
 * in code to fill the label's space. Card and info-icon clicks are handed to listener objects
 * built from this view and the item. Every non-null update sends one exposure tracking event.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.util.DisplayUtil
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.HighlightUtil
import com.kf.universal.pay.sdk.method.model.GoodsInfo

class UniversalPaySaveCardView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ICardView {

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
     * The views are looked up right after inflating, because inflating with this as root puts them
     * directly inside this view.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.universal_pay_save_card_view, this)
        selectedView = findViewById(R.id.universal_save_card_selected_corner)
        descView = findViewById(R.id.save_card_desc)
        nameView = findViewById(R.id.save_card_name)
        priceView = findViewById(R.id.save_card_price)
        originPriceView = findViewById(R.id.save_card_origin_price)
        descInfoView = findViewById(R.id.save_card_desc_info)
        labelView = findViewById(R.id.save_card_label)
    }

    /**
     * Returning early on null leaves the card's earlier contents and click handlers in place, only
     * hidden.
     */
    override fun update(info: GoodsInfo?) {
        if (info == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        setOnClickListener(SaveCardClickListener(this, info))
        // Only selected == 1 shows the checked icon; every other value shows the unchecked one.
        if (info.selected == 1) {
            selectedView?.setImageResource(R.mipmap.universal_icon_checked)
        } else {
            selectedView?.setImageResource(R.mipmap.universal_icon_unchecked_dark)
        }
        labelView?.visibility = if (TextUtils.isEmpty(info.priceTitle)) View.GONE else View.VISIBLE
        labelView?.text = info.priceTitle
        descView?.text = info.goodsDesc
        nameView?.text = HighlightUtil.highlightWithTextSize(
            info.goodsName, 24,
            ContextCompat.getColor(context, R.color.color_FE01A2)
        )
        priceView?.text = HighlightUtil.highlightWithTextSize(
            info.price, 22,
            ContextCompat.getColor(context, R.color.color_000000)
        )
        // Without a label the price is moved down to take its place
        if (TextUtils.isEmpty(info.priceTitle)) {
            // The cast needs the price view's parent in the layout to be a ConstraintLayout; a
            // different parent, or a missing price view, makes it throw.
            val lp: ConstraintLayout.LayoutParams = priceView?.layoutParams as ConstraintLayout.LayoutParams
            // The margin is set only in this branch, so an item that has a label does not set it
            // here.
            lp.topMargin = DisplayUtil.dip2px(context, 21f).toInt()
            priceView?.layoutParams = lp
        }
        // The square brackets are added outside the highlighted price, so the strikethrough also
        // covers them.
        originPriceView?.text = HighlightUtil.strikethrough(
            "[" + HighlightUtil.highlight(
                info.originPrice,
                ContextCompat.getColor(context, R.color.color_000000)
            ) + "]"
        )
        // The info icon gets its own listener, which takes the click from the icon instead of the
        // card's listener.
        descInfoView?.setOnClickListener(SaveCardWebClickListener(this, info))

        // The tracking payload holds only the item's title and goodsId, under the keys title and
        // sku_id.
        val map: MutableMap<String, Any> = HashMap()
        map["title"] = info.title
        map["sku_id"] = info.goodsId
        TrackHelper.track("kf_pay_economic_card_sw", map)
    }

    /**
     * A later call replaces the stored listener, so only one is held at a time.
     */
    override fun addListener(listener: ICardView.CardListener) {
        this.cardListener = listener
    }

}
