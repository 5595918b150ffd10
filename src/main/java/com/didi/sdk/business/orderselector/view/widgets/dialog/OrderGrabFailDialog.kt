/*
 * Shows a bottom-style notice dialog with centred title and text and a two-line button that counts
 * down. The constructor presets the passed DialogInfo: header off, both gravities 1 and a showTime
 * of 6000. The refresh overrides let the base class fill each view first, then change its text
 * size, line height and spacing. Only a type-2 button is restyled; it is kept in cancelBtn and its
 * label is saved in its tag. That must happen before the timer ticks, because each tick rebuilds
 * the button text from the saved label plus a countdown line.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.view.dialog.bottom_style.KfDialogFragment
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.didi.sdk.tools.utils.TextUtil

/**
 * The also block changes the caller's DialogInfo object itself before the base class receives it;
 * a null argument reaches the base class as null, with nothing preset.
 */
class OrderGrabFailDialog @JvmOverloads constructor(dialogInfo: DialogInfo? = null) :
    KfDialogFragment(dialogInfo?.also {
        it.showHeader = 0
        it.titleGravity = 1
        it.contentGravity = 1
        it.showTime = 6000
    }) {

    // Set only in refreshButtonStyle for a type-2 button; while it is null, onDismissTimerTick
    // does nothing.
    private var cancelBtn: TextView? = null

    override fun refreshTitleView(
        title: String?,
        highlightColor: String?,
        titleGravity: Int
    ): Boolean {
        // The base call runs first so the title view is filled before it is restyled; its return
        // value is passed back unchanged.
        val show = super.refreshTitleView(title, highlightColor, titleGravity)
        getTitleView()?.let {
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                it.resources.getDimensionPixelSize(R.dimen._18_dp).toFloat()
            )
            // The lineHeight setter needs API 28; older versions get extra spacing instead, which
            // only comes close to the same height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.lineHeight = it.resources.getDimensionPixelSize(R.dimen._25_dp)
            } else {
                // increase the line-height to about 25
                it.setLineSpacing(
                    it.resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(),
                    1f
                )
            }
        }
        return show
    }

    override fun refreshMsgView(
        content: String?,
        highlightColor: String?,
        contentGravity: Int,
        contentMaxLineCount: Int,
        titleViewShown: Boolean
    ): Boolean {
        val show = super.refreshMsgView(
            content,
            highlightColor,
            contentGravity,
            contentMaxLineCount,
            titleViewShown
        )
        getMsgView()?.let {
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                it.resources.getDimensionPixelSize(R.dimen._14_dp).toFloat()
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.lineHeight = it.resources.getDimensionPixelSize(R.dimen._20_dp)
            } else {
                // increase the line-height to 20
                it.setLineSpacing(
                    it.resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(),
                    1f
                )
            }
            // The top margin is set only when the parent gives LinearLayout params; any other
            // params leave the spacing as it is. requestLayout makes the new margin take effect.
            val lp = it.layoutParams as? LinearLayout.LayoutParams
            lp?.let { params ->
                params.topMargin = it.resources.getDimensionPixelSize(R.dimen._8_dp)
                it.requestLayout()
            }
        }
        return show
    }

    override fun refreshButtonStyle(
        button: TextView,
        buttonInfo: DialogInfo.DialogButtonInfo
    ) {
        super.refreshButtonStyle(button, buttonInfo)
        if (buttonInfo.type == 2) {
            // The label is saved here because each timer tick replaces the button text; if the
            // label were read back from the text, every tick would append to the last countdown.
            button.tag = button.text
            this.cancelBtn = button

            // height
            button.layoutParams.height = button.resources.getDimensionPixelSize(R.dimen._60_dp)

            // text
            button.setSingleLine(false)
            button.maxLines = 2
            button.setTypeface(null, Typeface.NORMAL)

            // Posting defers this work until after the view's next layout pass.
            button.post(ButtonLayoutRunnable(button))
        }
    }


    override fun onDismissTimerTick(timeLeftInSecond: Int, timeShownInSecond: Int) {
        cancelBtn?.let { tv ->
            // slightly increase line height by 2dp for cancel button
            tv.setLineSpacing(
                ResourcesHelper.getDimensionPixelSize(R.dimen._2_dp).toFloat(),
                1f
            )

            // Relies on refreshButtonStyle having already stored the String label in the tag.
            val normal = tv.tag as String
            val seconds = tv.resources.getString(
                R.string.auto_dismiss_in_few_seconds,
                timeLeftInSecond.toString()
            )
            // For example, label "Cancel" with 5 seconds left gives "Cancel" plus a line break
            // plus the formatted string holding "5". The label part is bolded and the seconds part
            // is set to the 12sp size.
            val ss = SpannableString("$normal\n$seconds")

            TextUtil.applyTargetTxtBoldStyle(ss, normal)
            TextUtil.applyTargetTxtFontSizeStyle(
                ss,
                seconds,
                ResourcesHelper.getDimensionPixelSize(R.dimen._12sp)
            )
            tv.text = ss
        }
    }

    // Adds nothing beyond the base teardown.
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
