/*
 * Inflates a bubble layout into this RelativeLayout that shows a tip text, an up or down arrow and
 * a close button. Callers must call setContent to set the text, the arrow direction and the close
 * callback. The close button runs that callback at most once, then clears it.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kf.universal.pay.onecar.R

class PayGuideSignBubbleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.universal_guide_sign_bubble_view, this)
    private val tvContent = rootView.findViewById<TextView>(R.id.sign_tips_text)
    private val btnClose = rootView.findViewById<ImageView>(R.id.sign_tips_close)
    private val ivIndicatorUp = rootView.findViewById<ImageView>(R.id.sign_tips_indicator_up)
    private val ivIndicatorDown by lazy { rootView.findViewById<ImageView>(R.id.sign_tips_indicator_down) }

    private var closeListener: (() -> Unit)? = null

    init {
        btnClose.setOnClickListener {
            closeListener?.invoke()
            // Clearing here means later taps do nothing until setContent stores a new listener.
            closeListener = null
        }
    }


    fun setContent(text: String?, isDown: Boolean = true, onCloseListener: () -> Unit) {
        closeListener = onCloseListener
        // A null text keeps whatever text was shown before.
        if (text != null) {
            tvContent.text = text
        }
        // The two arrows are always set opposite, so exactly one is visible.
        ivIndicatorDown.visibility = if (isDown) VISIBLE else GONE
        ivIndicatorUp.visibility = if (isDown) GONE else VISIBLE

    }
}
