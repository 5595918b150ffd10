/*
 * Dismisses the host's popup window on click, then runs the host's dismiss callback; each step is
 * skipped when null.
 */
package com.kf.universal.pay.onecar.widget

import android.view.View
import android.widget.PopupWindow

/**
 * 点击时关闭弹窗并执行关闭回调
 */
internal class DismissClickListener(
    private val host: GuideBubble
) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.popupWindow?.dismiss()
        host.dismissCallback?.invoke()
    }
}
