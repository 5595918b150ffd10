package com.peltelin.driver.home.component.mainview.widgets.msg

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The red dot on the message-centre button: shown while unread messages wait.
 */
class HomeMsgRedDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs)
