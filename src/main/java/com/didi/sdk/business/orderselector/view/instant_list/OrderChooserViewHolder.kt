/*
 * Binds one order item of an instant-order list to a card view that shows an optional header
 * badge, up to as many key-figure rows as the layout holds, the pickup and drop-off addresses,
 * tags and a grab button. All child views are looked up once in the constructor, and each bind
 * call refreshes them from a BroadOrder in a fixed order. The header can show a tips popup: its
 * text travels from the mark info, through the header view's tag, to the click handler. The owner
 * receives each popup through OnTipsPopShownListener before it is shown.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderKeyPointInfo
import com.didi.sdk.business.broadorder.model.BroadOrderMarkInfo
import com.didi.sdk.business.broadorder.model.BroadOrderTagInfo
import com.peltelin.driver.ui.tag.CustomTagFlowLayout
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.dimenPx
import com.didi.sdk.foundation.tools.dp2px
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.didi.sdk.tools.widgets.GuidePop
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.tag.TagEntity

class OrderChooserViewHolder(view: View, private val tipsPopShownListener: OnTipsPopShownListener) :
    BaseRecyclerViewHolder(view), View.OnClickListener {
    private val mHeaderView: LinearLayout = view.findViewById(R.id.fl_header)
    private val mOrderTypeTagView: AutoFitNetImageView = view.findViewById(R.id.orderTypeTagView)
    private val mOrderTypeTipsIcon: NetImageView = view.findViewById(R.id.orderTypeTipsIcon)
    private val mGrabBtn: OrderSelectorGrabButton = view.findViewById(R.id.grabBtn)
    private val mInfoLayout: ViewGroup = view.findViewById(R.id.infoLayout)
    /**
     * Captured once at construction, so the number and order of key-info rows comes from the
     * layout XML, and row index N matches key-info entry N.
     */
    private val mInfoItemViews = (0 until mInfoLayout.childCount).map(mInfoLayout::getChildAt)
    /**
     * Each row becomes a list of exactly [title, value, unit], which refreshKeyInfos addresses by
     * index 0, 1 and 2. Only the first row's value is restyled, at 24sp and in the app main color,
     * so it stands out from the other rows.
     */
    private val mInfoItemViewChildren = mInfoItemViews.mapIndexed { index, view ->
        val titleView: KfTextView = view.findViewById(R.id.titleView)
        val valueView: KfTextView = view.findViewById(R.id.valueView)
        val valueUnitView: KfTextView = view.findViewById(R.id.valueUnitView)
        if (index == 0) {
            valueView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                dimenPx(R.dimen._24sp).toFloat()
            )
            val appInfo = AppInfoService.getInstance()
            valueView.setTextColor(appInfo.getMainColor())
        }
        listOf(titleView, valueView, valueUnitView)
    }

    private val mTagFlowLayout: CustomTagFlowLayout = view.findViewById(R.id.view_tagflow_layout)
    private val mAddressFromDotView: KfTextView = view.findViewById(R.id.addressFromDotView)
    private val mAddressFromView: KfTextView = view.findViewById(R.id.addressFromView)
    private val mAddressToView: KfTextView = view.findViewById(R.id.addressToView)

    var data: BroadOrder? = null

    /**
     * The cast throws if itemData.data holds anything other than a BroadOrder. Null addresses fall
     * back to empty text so a recycled view never keeps a previous order's addresses, and data is
     * assigned only after every view is refreshed.
     */
    override fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener) {
        val order = itemData.data as BroadOrder

        refreshHeaderTagIcon(order.markInfo)

        refreshKeyInfos(order.mKeyPointInfo)

        refreshAddress(order.mFrom ?: "", order.mTo ?: "")

        refreshGrabBtn(order.mOid, position, listener)


        // This cast fails if tagEntities is a non-null list that is not an ArrayList.
        refreshTagFlowLayout(order.tagEntities as ArrayList<com.didi.sdk.business.broadorder.model.BroadOrderTagInfo>?)


        data = order
    }

    /**
     * With no tags the address block sits 20dp below the tag area, and with one or more tags it
     * sits 15dp below. The empty list is still passed to setTags so tags from a previously bound
     * order are replaced.
     */
    private fun refreshTagFlowLayout(tags: ArrayList<BroadOrderTagInfo>?) {
        val tmp :MutableList<TagEntity> = mutableListOf<TagEntity>()
        tags?.let {
            if (it.isNotEmpty()){
                tmp.addAll(it)
            }
        }

        val paramLinear = mAddressFromDotView.layoutParams as ConstraintLayout.LayoutParams
        if (tmp.isEmpty()){
            paramLinear.topMargin = dp2px(20)
        }else{
            paramLinear.topMargin = dp2px(15)
        }
        mAddressFromDotView.layoutParams = paramLinear

        mTagFlowLayout.setTags(tmp)
    }


    /**
     * A null markInfo hides the whole header. Otherwise a gradient background is built with the
     * _11_dp radius for the first two corner values and 0 for the last two, and it becomes
     * transparent when no gradient colors are given.
     */
    private fun refreshHeaderTagIcon(markInfo: BroadOrderMarkInfo?) {
        if (markInfo != null) {
            val gradientColors = markInfo.backgroundGradientColors
            if (gradientColors != null) {
                val radius = dimenPx(R.dimen._11_dp).toFloat()
                val bg: Drawable? = GradientDrawable().applyGradient(
                    gradientColors, GradientDrawable.Orientation.TOP_BOTTOM,
                    radius, radius, 0f, 0f
                )
                mHeaderView.background = bg
            } else {
                mHeaderView.setBackgroundColor(0x00000000)
            }
            // Posted rather than run at once, so MarkImageRunnable runs after the current message
            // and reaches the tag image through getOrderTypeTagView.
            mOrderTypeTagView.post(MarkImageRunnable(markInfo, this))
            mOrderTypeTipsIcon.loadImage(markInfo.tipsIconUrl)
            val tips = markInfo.markTipsPop
            // The tip text is stored in the header's tag for onClick to read back, and a null or
            // empty tip also removes the click listener so the header is inert.
            if (tips == null || tips.isEmpty()) {
                mHeaderView.tag = null
                mHeaderView.setOnClickListener(null)
            } else {
                mHeaderView.tag = markInfo.markTipsPop
                mHeaderView.setOnClickListener(this)
            }
            mHeaderView.visibility = View.VISIBLE
        } else {
            mHeaderView.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl_header -> {
                // A safe cast, so a missing or non-String tag simply shows nothing.
                val tips = mHeaderView.tag as? String
                if (tips != null) {
                    showTipsPop(v, tips)
                }
            }
        }
    }

    /**
     * The popup width is capped at the header width minus 30dp. The arrow offset is the tips
     * icon's x minus the arrow padding and 15dp. When shown, the popup is shifted left by the
     * icon's x and then right by 15dp: for example, with an icon x of 200px and 15dp equal to
     * 45px, the x offset is -155.
     */
    private fun showTipsPop(v: View, tips: String) {
        val pop = GuidePop.Builder()
            .setText(tips)
            .setMaxWidth(
                v.width
                        - dimenPx(R.dimen._30_dp)
            )
            .setMinHeight(dimenPx(R.dimen._27_dp))
            .setBackgroundRes(R.drawable.shape_bg_order_selector_dispatch_tips_pop)
            .setTextSize(dimenPx(R.dimen._12sp))
            .setMaxLines(1)
            .setTextStyle(1)
            .setTextGravity(16)
            .setArrowRes(R.drawable.icon_hh_guide_pop_arrow)
            .setGravity(Gravity.START or Gravity.TOP)
            .setArrowOffset(
                ((mOrderTypeTipsIcon.x -
                        dimenPx(R.dimen.guide_pop_arrow_padding) -
                        dimenPx(R.dimen._15_dp)).toInt())
            )
            .build(v.context)
        tipsPopShownListener.onTipsPopShown(pop)
        pop.show(
            mOrderTypeTipsIcon,
            -mOrderTypeTipsIcon.x.toInt() + dimenPx(R.dimen._15_dp),
            dimenPx(R.dimen._4_5_dp)
        )
    }

    /**
     * Rows past the list size are hidden and extra entries past the row count are ignored, so 3
     * rows with 2 infos leaves the third row gone. A null or empty list hides the whole info
     * block.
     */
    private fun refreshKeyInfos(keyInfos: ArrayList<BroadOrderKeyPointInfo>?) {
        keyInfos?.takeIf { it.isNotEmpty() }?.let {
            mInfoLayout.visibility = View.VISIBLE
            for ((index, view) in mInfoItemViews.withIndex()) {
                if (index < it.size) {
                    view.visibility = View.VISIBLE
                    val item = it[index]
                    mInfoItemViewChildren[index][0].text = item.position1
                    mInfoItemViewChildren[index][1].text = item.position2
                    mInfoItemViewChildren[index][2].text = item.position3
                } else {
                    view.visibility = View.GONE
                }
            }
        } ?: run {
            mInfoLayout.visibility = View.GONE
        }
    }

    private fun refreshAddress(from: String, to: String) {
        mAddressFromView.text = from
        mAddressToView.text = to
    }

    private fun refreshGrabBtn(orderId: String, position: Int, clickListener: View.OnClickListener) {
        mGrabBtn.apply {
            // The adapter position goes in the button's tag so the shared click listener can tell
            // which row was grabbed.
            tag = position
            updateOrderId(orderId)
            setOnClickListener(clickListener)
        }
    }

    private var mListener: OnBusinessOperatorListener? = null
    fun setOnGrabClickListener(listener: OnBusinessOperatorListener?) {
        mListener = listener
    }

    // Accessed by MarkImageRunnable
    fun getOrderTypeTagView() = mOrderTypeTagView

    /**
     * Gives the owner each popup before it is shown.
     */
    interface OnTipsPopShownListener {
        fun onTipsPopShown(pop: GuidePop)
    }


}
