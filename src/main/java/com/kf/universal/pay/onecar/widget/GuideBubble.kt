/*
 * Shows a text bubble in a PopupWindow below an anchor view and keeps at most one open through
 * popupWindow. show and dismiss can be called repeatedly and in any order.
 */
package com.kf.universal.pay.onecar.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.kf.universal.pay.onecar.R

/**
 * The bubble that points at the agreement checkbox while it is unticked; a tap on it closes it.
 */
class GuideBubble(private val context: Context) {

    var popupWindow: PopupWindow? = null
    var dismissCallback: (() -> Unit)? = null

    fun show(anchor: View) {
        // Closing the previous bubble first keeps a second show from leaving an orphaned window on
        // screen.
        dismiss()
        val text = TextView(context)
        text.setText(R.string.universal_protocol_guide)
        text.setBackgroundResource(R.drawable.universal_guide_bubble_bg)
        text.setOnClickListener(DismissClickListener(this))
        val window = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow = window
        window.showAsDropDown(anchor)
    }

    fun dismiss() {
        popupWindow?.dismiss()
        // Clearing the field makes a second dismiss a no-op.
        popupWindow = null
    }
}
