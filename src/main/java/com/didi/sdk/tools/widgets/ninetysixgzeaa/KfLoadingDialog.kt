/*
 * Shows a centred, indeterminate spinner in a dialog whose content is built in code; a theme id of
 * 0 leaves the dialog's default theme.
 */
package com.didi.sdk.tools.widgets.ninetysixgzeaa

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A small, non-cancelable dialog with a spinner, shown while the app waits on work. */
class KfLoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither back nor an outside tap closes it, so whoever shows it must dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val root = FrameLayout(context)
        root.addView(ProgressBar(context), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(root)
    }
}
