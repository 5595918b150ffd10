/*
 * Builds the detour dialog's view in code: a title, a scroll list of up to two fare options split
 * by a divider, and a footer. A task posted after creation handles the scroll height. Tapping an
 * option gives the finish helper the order, the extra data, the strategy type, and that option's
 * token and select type. The finish callback receives this dialog, which offers two finishTrip
 * variants: one opens the trip-end page, the other asks for a serial order's trip detail.
 */
package com.peltelin.driver.order_serving.detour

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.util.FinishOrderHelper
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity

/**
 * The detour dialog: the server stopped the finish of an order whose route was longer than
 * planned and offers two fares; the one the driver taps finishes the order with its token. Then
 * the trip ends (the trip-end page), or, when a serial order waits, that order is served next.
 */
class DetourDialogFragment : DialogFragment() {
    /**
     * Set by the factory before the dialog is shown. If interceptInfo is null, the option list
     * stays empty.
     */
    var interceptInfo: NOrderFinishResponse.BargainInterceptInfo? = null
    var orderInfo: NOrderInfo? = null
    var extraData: Bundle? = null
    var headerView: View? = null
    var scrollView: MaxHeightScrollView? = null
    var footerTextView: TextView? = null

    /**
     * Pixel sizes computed once, on first use. optionRadius also serves as the unit for every
     * padding below.
     */
    private val cornerRadius by lazy(Dp15Pixel)
    private val optionRadius by lazy(Dp6Pixel)
    private val dividerHeight by lazy(Dp1Pixel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Written to the shared companion field on every view creation, so the last dialog created
        // decides the value for all readers.
        screenHeight = context.resources.displayMetrics.heightPixels
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = this@DetourDialogFragment.cornerRadius
        }
        val header = TextView(context)
        header.setText(R.string.detour_dialog_title)
        header.textSize = 18f
        // The paddings are whole-pixel multiples of the option radius: three on the top and sides,
        // one below, so the title sits close above the options.
        header.setPadding(optionRadius.toInt() * 3, optionRadius.toInt() * 3, optionRadius.toInt() * 3, optionRadius.toInt())
        root.addView(header)
        headerView = header

        val options = LinearLayout(context)
        options.orientation = LinearLayout.VERTICAL
        // While its maxHeight is 0, this view measures like a plain ScrollView.
        val scroll = MaxHeightScrollView(context, null)
        scroll.addView(options)
        root.addView(scroll)
        scrollView = scroll
        val info = interceptInfo
        // The left option comes first, then the right. A null option is skipped, and a null
        // interceptInfo leaves both null.
        listOf(info?.leftData, info?.rightData).forEachIndexed { index, option ->
            if (option != null) {
                // The divider depends on the list index, not on whether an option was shown before
                // it, so a lone right option still gets a divider above it.
                if (index > 0) {
                    options.addView(View(context).apply { setBackgroundColor(Color.LTGRAY) },
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight))
                }
                options.addView(optionView(context, option))
            }
        }

        val footer = TextView(context)
        footer.setText(R.string.detour_dialog_footer)
        footer.setPadding(optionRadius.toInt() * 3, optionRadius.toInt(), optionRadius.toInt() * 3, optionRadius.toInt() * 3)
        root.addView(footer)
        footerTextView = footer
        // Queued until the root is attached, then run on the main thread; it is handed this
        // dialog.
        root.post(MaxHeightRunnable(this))
        return root
    }

    private fun optionView(context: Context, option: NOrderFinishResponse.FareOption): View {
        val text = TextView(context)
        // A missing title or fee shows as empty text inside the formatted string instead of
        // "null".
        text.text = context.getString(R.string.detour_dialog_option, option.title ?: "", option.fee ?: "")
        text.setPadding(optionRadius.toInt() * 3, optionRadius.toInt() * 2, optionRadius.toInt() * 3, optionRadius.toInt() * 2)
        text.background = GradientDrawable().apply {
            setColor(Color.rgb(0xF5, 0xF5, 0xF5))
            cornerRadius = optionRadius
        }
        // Each listener captures its own option, so a tap finishes the order with that option's
        // token and select type.
        text.setOnClickListener { choose(option) }
        return text
    }

    /** Finishes the order with the fare chosen. */
    fun choose(option: NOrderFinishResponse.FareOption) {
        // A tap after the dialog has left its activity does nothing.
        val activity = activity ?: return
        // The strategy type comes from the intercept, and the token and select type come from the
        // chosen option. The callback is given this dialog.
        FinishOrderHelper(activity, orderInfo, FinishOrderCallback(this), extraData,
            interceptInfo?.strategyType, option.buttonToken, option.selectType).finishOrder()
    }

    /** The order is finished: its trip-end page. */
    fun finishTrip() {
        // Without an activity, no page is opened.
        val activity = activity ?: return
        val intent = Intent(activity, TripEndActivity::class.java)
        // A null order info puts a null oid extra.
        intent.putExtra("params_oid", orderInfo?.mOrderId)
        intent.putExtra("params_scene", 2)
        activity.startActivity(intent)
    }

    /** The order is finished while a serial order waits: its trip detail, then the running order. */
    fun finishTrip(oid: String) {
        // This variant needs no activity; it only sends the trip-detail request for the given oid
        // and leaves the reply to TripDetailCallback.
        NetClient.getInstance().send(NetRequest.Builder()
            .setPath(PATH_TRIP_DETAIL)
            .addParam("oid", oid)
            .build(), TripDetailCallback())
    }

    /** A scroll view no taller than maxHeight (0: no limit). */
    class MaxHeightScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
        /**
         * Setting it asks for a new layout at once so that the new cap takes effect. A value of 0
         * or less means no cap.
         */
        var maxHeight = 0
            set(value) {
                field = value
                requestLayout()
            }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // With a cap, the parent's height spec is replaced rather than combined. For example,
            // with maxHeight 600 the view can be at most 600 px tall even if the parent allows
            // 1000 or only 400.
            val spec = if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec
            super.onMeasure(widthMeasureSpec, spec)
        }
    }

    companion object {
        const val PATH_TRIP_DETAIL = "dGetTripDetail/index"

        @JvmStatic
        var screenHeight = 0
    }
}
