/*
 * Binds a GoodsInfo onto an inflated card layout. update fills the texts, the check icon and the
 * logo, attaches the card and logo click listeners and logs a show event, while a null model hides
 * the whole card. addListener keeps a single CardListener, replacing any earlier one, in a
 * module-visible field.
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
import com.bumptech.glide.Glide
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.sdk.method.model.GoodsInfo

/**
 * The discount package sold with the ride (goods type 11): a tap selects or unselects it, its logo
 * opens the package's page.
 */
class UniversalPayDiscountPackageView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ICardView {

    internal var cardListener: ICardView.CardListener? = null
    private val logoView: ImageView
    private val selectedView: ImageView
    private val nameView: TextView
    private val descView: TextView
    private val priceView: TextView
    private val labelView: TextView

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_member_card_view, this)
        logoView = findViewById(R.id.universal_save_card_logo)
        selectedView = findViewById(R.id.universal_save_card_selected_corner)
        nameView = findViewById(R.id.save_card_name)
        descView = findViewById(R.id.save_card_desc)
        priceView = findViewById(R.id.save_card_price)
        labelView = findViewById(R.id.save_card_label)
    }

    override fun update(info: GoodsInfo?) {
        if (info == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Both listeners are set anew on each update, so they always carry the latest model.
        setOnClickListener(DiscountPackageSelectListener(this, info))
        logoView.setOnClickListener(DiscountPackageWebClickListener(this, info))
        // Any selected value other than 1, such as 0, shows the unchecked icon.
        selectedView.setImageResource(if (info.selected == 1) R.mipmap.universal_icon_checked else R.mipmap.universal_icon_unchecked_dark)
        // An empty or null price title hides the label instead of leaving a blank gap.
        labelView.visibility = if (TextUtils.isEmpty(info.priceTitle)) View.GONE else View.VISIBLE
        labelView.text = info.priceTitle
        nameView.text = info.goodsName
        descView.text = info.goodsDesc
        priceView.text = info.price
        Glide.with(context).load(info.goodsIcon).into(logoView)
        // The show event is sent on every non-null update, so repeated updates send it repeatedly.
        TrackHelper.track("kf_pay_economic_card_sw", getEventParamOf(info))
    }

    override fun addListener(listener: ICardView.CardListener) {
        cardListener = listener
    }

    /** The fields every event of this card carries. */
    internal fun getEventParamOf(info: GoodsInfo): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        // A missing title or goods id is sent as an empty string, because the map's values are
        // typed non-null.
        map["title"] = info.title ?: ""
        map["sku_id"] = info.goodsId ?: ""
        return map
    }
}
