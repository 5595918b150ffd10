/*
 * Builds the home page header: a ConstraintLayout that pads itself below the status bar, inflates
 * its own layout and handles clicks on two buttons. Clicks pass a fast-click filter and are then
 * tracked and routed: one button opens DriverActivity, the other opens the message box and hides
 * the red dot.
 */
package com.peltelin.driver.home.component.mainview.widgets.title

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.utils.ScreenUtil
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.widgets.msg.HomeMsgRedDotView
import com.peltelin.driver.home.main.DriverActivity
import com.peltelin.driver.msg.msgbox.MsgBoxActivity
import com.peltelin.driver.util.ClickTrackUtil

/**
 *  @Description 首页title部分
 *
 */
class HomeTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {


    init {
        // 设置背景
        setPadding(0, ScreenUtil.getStatusBarHeight(context), 0, 0)
        setBackgroundResource(R.drawable.shape_bg_home_page_header)
        // 初始化通用内容部分布局
        LayoutInflater.from(context).inflate(R.layout.layout_home_title_view, this, true)
        // Both buttons share this view as their listener, and onClick tells them apart by id.
        findViewById<NetImageView>(R.id.personalCenterBtn).setOnClickListener(this)
        findViewById<NetImageView>(R.id.msgCenterBtn).setOnClickListener(this)
    }




    override fun onClick(view: View?) {
        // 快速重复点击时不处理
        val id = view?.id?.takeUnless { FastClickUtil.isFastClick() }
        when (id) {
            com.peltelin.goupu.driver.R.id.personalCenterBtn -> {
                ClickTrackUtil.trackPersonalCenterClick()
                context.startActivity(Intent(context, DriverActivity::class.java))
            }
            com.peltelin.goupu.driver.R.id.msgCenterBtn -> {
                ClickTrackUtil.trackMsgCenterClick()
                MsgBoxActivity.start(context)
                // 点击后，立即隐藏红点
               findViewById<HomeMsgRedDotView>(R.id.msgTipsDotView).visibility = View.INVISIBLE
            }
            else -> {
            }
        }
    }


}
