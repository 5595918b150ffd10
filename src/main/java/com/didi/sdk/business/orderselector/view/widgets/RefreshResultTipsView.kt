package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import com.didi.sdk.tools.widgets.KfTextView

/** The line above the order list that tells what the last refresh found. */
class RefreshResultTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    KfTextView(context, attrs)
